/*
 * Asks Google's User Messaging Platform for the current consent state and records in PrefManager
 * whether a consent form is available and needed. It shows the form when consent is required or
 * the caller forces it. The caller's callback runs on every path: after the form closes, or after
 * an update or load error.
 */
package com.mitadex.imageconverter.utility;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {
    private static final String TAG = "ConsentManager";

    /**
     * Replaced on each requestConsent call with a PrefManager built on the latest activity, which
     * the async callback below then uses.
     */
    static PrefManager prefManager;

    public static void requestConsent(final Activity activity, boolean forceShowConsent, Runnable onConsentHandled) {
        prefManager = new PrefManager(activity);

        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> {
                    int consentStatus = consentInformation.getConsentStatus();
                    // A forced request still goes through loadConsentForm, so if the form cannot
                    // load, only the callback runs.
                    boolean showForm = forceShowConsent ||
                            (consentStatus == ConsentInformation.ConsentStatus.REQUIRED &&
                                    consentInformation.isConsentFormAvailable());

                    prefManager.setIsConsentFormAvailable(consentInformation.isConsentFormAvailable());
                    prefManager.setIsConsentFormNeeded(consentStatus == ConsentInformation.ConsentStatus.REQUIRED &&
                            consentInformation.isConsentFormAvailable());

                    if (showForm) {
                        // The dismissal listener runs the callback whether or not it got an error,
                        // so the caller resumes once the user closes the form.
                        UserMessagingPlatform.loadConsentForm(activity,
                                form -> form.show(activity, formError -> onConsentHandled.run()),
                                formError -> onConsentHandled.run());
                    } else {
                        onConsentHandled.run();
                    }
                },
                formError -> onConsentHandled.run());
    }

}
