// Stand-in for Firebase Realtime Database's DatabaseReference: the root of the document. A
// listener gets the snapshot (or the error) on the main thread after the call returns; the
// document does not change while the app runs, so a value listener is told once.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    /**
     * System property naming a JSON file to read in place of the document shipped in stubs/data.
     */
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final String RESOURCE = "/remote-settings.json";

    DatabaseReference() {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            DataSnapshot snapshot = new DataSnapshot(read());
            main.post(() -> listener.onDataChange(snapshot));
        } catch (IOException | RuntimeException e) {
            DatabaseError error = new DatabaseError("Could not read the database: " + e.getMessage());
            main.post(() -> listener.onCancelled(error));
        }
    }

    private static JsonElement read() throws IOException {
        String file = System.getProperty(FILE_PROPERTY);
        InputStream in = file != null ? new FileInputStream(file) : DatabaseReference.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IOException(RESOURCE + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }
}
