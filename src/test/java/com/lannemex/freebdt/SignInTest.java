/*
 * Drives SignIn by typing into its fields and clicking login, then reads the toast, the next
 * started intent and the islogin flag. Credentials saved in FreeBDT preferences sign in and set
 * islogin, and a fixed admin pair also opens MainActivity. The second test expects that pair to be
 * checked against admin_password in the database, which it changes and then restores in a finally
 * block because the database instance outlives the test. The last test covers the message for each
 * empty field and for a mismatch.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.next;
import static com.lannemex.freebdt.Screens.open;
import static com.lannemex.freebdt.Screens.prefs;
import static com.lannemex.freebdt.Screens.toast;
import static com.lannemex.freebdt.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SignIn lets in the stored user or the admin pair, and says what is wrong otherwise. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Opens a fresh SignIn on each call, so typing from an earlier call never carries over, and
     * the click runs synchronously.
     */
    private void signIn(String email, String password) {
        SignIn screen = open(SignIn.class);
        type(screen, R.id.email, email);
        type(screen, R.id.password, password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void storedUserAndAdminPairOpenMainActivity() {
        // These are committed before the screen opens, so SignIn can compare against this pair.
        prefs("FreeBDT").edit().putString("email", "dave@mail.example").putString("password", "secret1").commit();
        signIn("dave@mail.example", "secret1");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(prefs("FreeBDT").getBoolean("islogin", false));
        // next() already consumed the first intent, so the intent read below belongs to the admin
        // sign-in.
        signIn("support@mail.example", "ADMIN_PASSWORD");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theAdminPairIsTheDatabasesSettingNotTheApps() {
        // getInstance returns one process-wide instance, so without the finally block this change
        // would reach later tests.
        FirebaseDatabase.getInstance().getReference("admin_password").setValue("changed1");
        try {
            signIn("support@mail.example", "ADMIN_PASSWORD");
            // With the database value changed, the old pair must give the mismatch toast and start
            // nothing.
            assertEquals("Email and Password Not Matched", toast());
            assertNull(next());
            signIn("support@mail.example", "changed1");
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            FirebaseDatabase.getInstance().getReference("admin_password").setValue("ADMIN_PASSWORD");
        }
    }

    @Test
    public void emptyFieldsAndMismatchGiveTheirMessages() {
        prefs("FreeBDT").edit().putString("email", "dave@mail.example").putString("password", "secret1").commit();
        // Each call opens a new screen, so toast() reports the message from that attempt.
        signIn("", "");
        assertEquals("Please Enter your Login Email and Password", toast());
        signIn("", "secret1");
        assertEquals("Please Enter your Login Email", toast());
        signIn("dave@mail.example", "");
        assertEquals("Please Enter your Login Password", toast());
        signIn("dave@mail.example", "wrong");
        assertEquals("Email and Password Not Matched", toast());
        // None of the four failed attempts may start a screen or set islogin.
        assertNull(next());
        assertFalse(prefs("FreeBDT").getBoolean("islogin", false));
    }
}
