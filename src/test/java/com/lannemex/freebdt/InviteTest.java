/*
 * Robolectric test of the invite flow. A stored name appears as the refer code on Invite, reached
 * through MainActivity's invite tile, and ends the shared invitation text, and back starts
 * MainActivity.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.follow;
import static com.lannemex.freebdt.Screens.next;
import static com.lannemex.freebdt.Screens.open;
import static com.lannemex.freebdt.Screens.prefs;
import static com.lannemex.freebdt.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Invite shows the user's refer code and shares an invitation with it. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void showsTheOwnReferCodeAndSharesIt() throws Exception {
        // commit() writes synchronously, so the preference is in place before any activity reads
        // it.
        prefs("FreeBDT").edit().putString("name", "alice").commit();
        Invite invite = follow(open(MainActivity.class), R.id.invite, Invite.class);
        assertEquals("alice", text(invite, R.id.tv_refercode));
        invite.findViewById(R.id.btn_invite).performClick();
        // next() returns the following intent the screens started, here the share intent from the
        // invite button.
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Use Refer Code: alice"));
        invite.onBackPressed();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
