// Stand-in for Google Play services' GoogleSignInClient. Its sign-in intent asks for an account;
// whoever plays the account picker answers with a result intent carrying the chosen e-mail in
// EXTRA_ACCOUNT_EMAIL (no e-mail, or no result intent, means that no account was chosen).
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

public class GoogleSignInClient {
    public static final String EXTRA_ACCOUNT_EMAIL = AccountManager.KEY_ACCOUNT_NAME;

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }
}
