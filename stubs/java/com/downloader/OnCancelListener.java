// Stand-in for PRDownloader's OnCancelListener: there is no cancelling here, so it is never told.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
