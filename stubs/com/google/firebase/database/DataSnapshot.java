/* Stand-in for Firebase's DataSnapshot: the value read at a path of FirebaseDatabase's tree (see there). */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.at(value, path));
    }

    public Object getValue() {
        return value;
    }
}
