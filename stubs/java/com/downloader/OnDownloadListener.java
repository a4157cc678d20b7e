// Stand-in for PRDownloader's OnDownloadListener: told when the file is written, or why it is not.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
