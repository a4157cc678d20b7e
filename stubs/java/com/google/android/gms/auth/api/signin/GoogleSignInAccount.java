// Stand-in for Google Play services' GoogleSignInAccount: the chosen e-mail and a server auth code
// made from it.
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class GoogleSignInAccount {
    final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getServerAuthCode() {
        return "4/" + Base64.encodeToString(email.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
