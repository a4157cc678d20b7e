// Stand-in for Firebase Realtime Database: a JSON document read from a file, the app's remote
// settings. The document shipped in stubs/data/remote-settings.json is on the class path; a run
// points at another file with -Dfirebase.database.file=PATH.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
