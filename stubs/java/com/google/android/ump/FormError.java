// Stand-in for Google's User Messaging Platform FormError: why a consent form did not load.
package com.google.android.ump;

public class FormError {
}
