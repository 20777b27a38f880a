/* Stand-in for Firebase's ValueEventListener, called by FirebaseDatabase (see there). */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
