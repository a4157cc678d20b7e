// Stand-in for PRDownloader's Progress: bytes received so far, of the total (-1 when the server
// sends no length).
package com.downloader;

public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
