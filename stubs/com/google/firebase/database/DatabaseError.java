/* Stand-in for Firebase's DatabaseError. The in-process tree of FirebaseDatabase (see there) never cancels a listener. */
package com.google.firebase.database;

public class DatabaseError {
}
