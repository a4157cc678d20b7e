// Stand-in for PRDownloader's OnPauseListener: there is no pausing here, so it is never told.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
