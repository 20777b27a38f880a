/*
 * Robolectric tests of Redeem through its method dialogs. A valid request shows a success toast,
 * returns to MainActivity, lowers the stored dollar balance by the amount and adds a pending entry
 * under the user's name in withdraw. Each kind of invalid request gets its own toast and changes
 * neither the balance nor the database.
 */
package com.lannemex.freebdt;

import static com.lannemex.freebdt.Screens.database;
import static com.lannemex.freebdt.Screens.dialog;
import static com.lannemex.freebdt.Screens.follow;
import static com.lannemex.freebdt.Screens.next;
import static com.lannemex.freebdt.Screens.open;
import static com.lannemex.freebdt.Screens.prefs;
import static com.lannemex.freebdt.Screens.text;
import static com.lannemex.freebdt.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;
import java.util.Map;

/** Redeem checks the request, deducts the dollars and writes it to the database. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /**
     * Opens the form for the given method, fills in account and amount, and submits. dialog()
     * picks up the form the click showed.
     */
    private static void withdraw(Redeem redeem, int method, String account, String amount) {
        redeem.findViewById(method).performClick();
        Dialog form = dialog();
        ((TextView) form.findViewById(R.id.enteraccount)).setText(account);
        ((TextView) form.findViewById(R.id.howmuch)).setText(amount);
        form.findViewById(R.id.submitid).performClick();
    }

    @Test
    public void eachWithdrawalDeductsTheDollarsAndWritesItsPendingRequest() throws Exception {
        prefs("FreeBDT").edit().putString("name", "carol").putFloat("dollarcount", 2.0f).commit();
        Redeem redeem = follow(open(MainActivity.class), R.id.withraw, Redeem.class);
        assertEquals("Withdrawals are checked and paid within 72 hours.", text(redeem, R.id.tv_notice));
        assertEquals("0.7 Dollar", text(redeem, R.id.bktid));
        withdraw(redeem, R.id.tv_bkash, "01700000000", "0.8");
        assertEquals("Success! Please Wait some moment", toast());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        withdraw(open(Redeem.class), R.id.tv_recharge, "01800000000", "0.7");
        // A balance of 2.0 minus 0.8 and then 0.7 leaves the 0.5 checked here.
        assertEquals(0.5f, prefs("FreeBDT").getFloat("dollarcount", 0), 1e-6);
        // Exactly two entries are expected, the first taken as the first method's request and the
        // second as the recharge.
        Iterator<?> requests = ((Map<?, ?>) database("withdraw/carol")).values().iterator();
        Map<?, ?> first = (Map<?, ?>) requests.next(), second = (Map<?, ?>) requests.next();
        assertFalse(requests.hasNext());
        assertEquals("01700000000", first.get("account"));
        assertEquals("0.8", first.get("amount"));
        assertEquals("Bkash", first.get("method"));
        assertEquals("pending", first.get("status"));
        assertEquals("Mobile Recharge", second.get("method"));
        assertEquals("0.7", second.get("amount"));
    }

    @Test
    public void emptyFieldsTheMethodsMinimumAndTheBalanceAreChecked() {
        prefs("FreeBDT").edit().putString("name", "zoe").putFloat("dollarcount", 0.3f).commit();
        // The recharge minimum is raised to 0.5 for this test and set back to 0.15 in finally.
        FirebaseDatabase.getInstance().getReference("Minimum_withdraw_for_Recharge").setValue(0.5);
        try {
            Redeem redeem = open(Redeem.class);
            assertEquals("0.5 Dollar", text(redeem, R.id.topup));
            // The checks run in a fixed order: both fields empty, then the account, then the
            // amount, then the minimum, then the balance. An unparsable "." also counts as below
            // the minimum, and 20 exceeds the 0.3 balance.
            withdraw(redeem, R.id.tv_recharge, "", "");
            assertEquals("Please Enter your Minimum Redeem amount, account Number and Payment Method", toast());
            withdraw(redeem, R.id.tv_recharge, "", "0.3");
            assertEquals("Please Enter your account Number Where you want to receve money..", toast());
            withdraw(redeem, R.id.tv_recharge, "01700000000", "");
            assertEquals("Please Enter your Amount", toast());
            withdraw(redeem, R.id.tv_recharge, "01700000000", "0.3");
            assertEquals("Minimum Amount is 0.5", toast());
            withdraw(redeem, R.id.tv_recharge, "01700000000", ".");
            assertEquals("Minimum Amount is 0.5", toast());
            withdraw(redeem, R.id.tv_paypal, "zoe@mail.example", "20");
            assertEquals("  Not enough amount found", toast());
        } finally {
            FirebaseDatabase.getInstance().getReference("Minimum_withdraw_for_Recharge").setValue(0.15);
        }
        // Every request failed, so the balance is unchanged, nothing was written for the user and
        // no screen was started.
        assertEquals(0.3f, prefs("FreeBDT").getFloat("dollarcount", 0), 1e-6);
        assertNull(database("withdraw/zoe"));
        assertNull(next());
    }
}
