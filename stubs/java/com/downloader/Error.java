// Stand-in for PRDownloader's Error: a failed download, with the server's status code, error
// message and header fields (code 0 and the exception's message when no answer came).
package com.downloader;

import java.util.List;
import java.util.Map;

public class Error {
    private final int responseCode;
    private final String serverErrorMessage;
    private final Map<String, List<String>> headerFields;

    Error(int responseCode, String serverErrorMessage, Map<String, List<String>> headerFields) {
        this.responseCode = responseCode;
        this.serverErrorMessage = serverErrorMessage;
        this.headerFields = headerFields;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    @Override
    public String toString() {
        return "Error{responseCode=" + responseCode + ", serverErrorMessage=" + serverErrorMessage + "}";
    }
}
