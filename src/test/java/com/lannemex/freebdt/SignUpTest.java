/*
 * Fills the SignUp form on a fresh screen for each case and clicks sign-up. A valid form should
 * save name, email and password in FreeBDT preferences and start SignIn. With a refer code, the
 * database should get a pending entry under refer, keyed by the code and then the new name, which
 * the test reads back through Screens.database. Empty fields, a malformed email and a
 * five-character password each give a toast, start nothing and leave the name unsaved.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.database;
import static com.lannemex.freebdt.Screens.next;
import static com.lannemex.freebdt.Screens.open;
import static com.lannemex.freebdt.Screens.prefs;
import static com.lannemex.freebdt.Screens.toast;
import static com.lannemex.freebdt.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SignUp saves the user, pays the referrer through payrefferer and checks its fields. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Types all four fields before clicking, then returns the screen so a caller can inspect it.
     */
    private SignUp fill(String name, String email, String password, String referCode) {
        SignUp screen = open(SignUp.class);
        type(screen, R.id.et_username, name);
        type(screen, R.id.et_email, email);
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_refercode, referCode);
        screen.findViewById(R.id.btn_signup).performClick();
        return screen;
    }

    @Test
    public void signUpSavesTheUserRecordsTheReferralAndOpensSignIn() {
        fill("dave", "dave@mail.example", "secret1", "alice");
        SharedPreferences user = prefs("FreeBDT");
        assertEquals("dave", user.getString("name", null));
        assertEquals("dave@mail.example", user.getString("email", null));
        assertEquals("secret1", user.getString("password", null));
        assertEquals(SignIn.class.getName(), next().getComponent().getClassName());
        // database() idles the looper so the listener's first delivery has run, and a missing path
        // gives null.
        assertEquals("pending", database("refer/alice/dave"));
    }

    @Test
    public void withoutReferCodeNoReferralIsRecorded() {
        fill("erin", "erin@mail.example", "secret1", "");
        assertEquals(SignIn.class.getName(), next().getComponent().getClassName());
        // String.valueOf turns a null tree into "null", so this check also passes when no referral
        // exists at all.
        assertFalse(String.valueOf(database("refer")).contains("erin"));
    }

    @Test
    public void badInputGivesItsMessageAndSavesNothing() {
        fill("", "", "", "");
        assertEquals("Please input all the fields", toast());
        fill("frank", "not-an-email", "secret1", "");
        assertEquals("Please Enter A Valid Email And Password", toast());
        // "12345" has five characters, a length the test expects SignUp to refuse.
        fill("frank", "frank@mail.example", "12345", "");
        assertEquals("Please Enter A Valid Email And Password", toast());
        // Nothing consumed the intent queue in this test, so null proves none of the three
        // attempts started a screen.
        assertNull(next());
        assertFalse(prefs("FreeBDT").contains("name"));
    }
}
