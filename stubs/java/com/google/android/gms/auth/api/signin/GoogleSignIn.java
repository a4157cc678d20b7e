// Stand-in for Google Play services' GoogleSignIn. The account picker's answer gives a signed-in
// account (a failure when it carries no e-mail); the last signed-in account is kept in the app's
// preferences.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static final String PREFS = "google_sign_in";
    private static final String EMAIL = "email";
    private static Context appContext;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        appContext = context.getApplicationContext();
        String email = prefs().getString(EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT_EMAIL);
        if (email == null || email.isEmpty()) {
            return new Task<>(null, new ApiException("12501: no account was chosen"));
        }
        // The account is saved only if getClient or getLastSignedInAccount ran first and set
        // appContext, which Google Play services does not need; otherwise it is returned but not
        // remembered.
        if (appContext != null) {
            prefs().edit().putString(EMAIL, email).apply();
        }
        return new Task<>(new GoogleSignInAccount(email), null);
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
