// Stand-in for Firebase Realtime Database's ValueEventListener: gets the document's snapshot, or
// the error that kept it from being read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
