/* Stand-in for Firebase's DatabaseReference: a path into FirebaseDatabase's tree (see there). */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, FirebaseDatabase.join(path, child));
    }

    public void setValue(Object value) {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("setValue needs a path below the root");
        }
        try {
            database.set(path, value);
        } catch (Exception e) {
            throw new IllegalArgumentException("Value cannot be stored: " + value, e);
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    /** A new child under a key of its own, later keys sorting after earlier ones. */
    public DatabaseReference push() {
        return child(database.newKey());
    }
}
