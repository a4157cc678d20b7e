// Stand-in for PRDownloader (not served): download(url, dirPath, fileName) builds a request that
// really fetches the URL over HTTP on a worker thread into dirPath/fileName.
package com.downloader;

import android.content.Context;

public class PRDownloader {

    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
