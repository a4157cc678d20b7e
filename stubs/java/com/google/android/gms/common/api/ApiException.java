// Stand-in for Google Play services' ApiException: the failure of a sign-in with no account chosen.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
