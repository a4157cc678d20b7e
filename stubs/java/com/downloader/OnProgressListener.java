// Stand-in for PRDownloader's OnProgressListener: told, as bytes arrive, how many have.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
