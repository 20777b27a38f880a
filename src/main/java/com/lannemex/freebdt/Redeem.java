/*
 * Shows the user's point and dollar balance and lets them file a withdrawal request through one of
 * ten payment options. onResume loads the name, points and balance from the FreeBDT preferences. A
 * Firebase listener on the database root fills in the notice and the minimums for four options;
 * the other six use fixed minimums. Tapping an option stores its label and minimum in shared
 * fields and opens a dialog. A valid submit runs changeData, which lowers the stored balance and
 * then calls addData; addData writes a pending request under withdraw/<name> and returns to
 * MainActivity.
 */
package com.lannemex.freebdt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

/**
 * Most state lives in fields, so the dialog listeners built in onCreate and the later changeData
 * and addData calls all read the same values.
 */
public class Redeem extends AppCompatActivity {
    private TextView tv_point, tv_dollar;
    /**
     * Copied from the "point" preference in onResume and only shown; it plays no part in a
     * withdrawal.
     */
    int point;
    /**
     * The four option minimums, in dollars, hold these starting values until the first database
     * snapshot replaces them. dollarcount is the stored balance, read in onResume for display
     * only; changeData reads the preference again instead.
     */
    float dollarcount, Minimum_withdraw_for_Recharge = 0.15f, Minimum_withdraw_for_Bkash = 0.7f, Minimum_withdraw_for_Nagad = 5, Minimum_withdraw_for_Rocket = 5;
    private TextView tv_bkash, tv_nagad, topup, bktid, nagadid, rocketid, tv_recharge, tv_rocket, tv_bitcoin, tv_paypal, tv_skrill, tv_paytm, tv_amazongiftcard, tv_googleplaygiftcard, tv_notice, paytm;
    /**
     * mnumber, mamount and paymentmethod are written by the open dialog and read by changeData and
     * addData. name comes from preferences in onResume and becomes a path segment in addData.
     */
    String notice, name, mnumber, mamount, paymentmethod, email;
    /**
     * minimum_withdraw is the minimum of the option tapped last. Each option's handler sets it
     * just before opening its dialog, and that dialog's submit check reads it.
     */
    float minimum_withdraw,daily_checking_dollar;
    /**
     * Kept so that onDestroy can detach the same listener object from the database root.
     */
    ValueEventListener databaseListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reedem);
        // The spinner is cancellable, so a tap can hide it before the timer does; dim 0.5
        // half-darkens the screen behind it.
        final KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        hud.show();
        // A Handler created on the main thread posts to the main looper, so the dismiss runs on
        // the UI thread 2000 ms later. It is not tied to the database load, which may finish
        // before or after.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
        topup = findViewById(R.id.topup);
        bktid = findViewById(R.id.bktid);
        nagadid = findViewById(R.id.nagadid);
        rocketid = findViewById(R.id.rocketid);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_notice = findViewById(R.id.tv_notice);
        tv_recharge = findViewById(R.id.tv_recharge);
        tv_bkash = findViewById(R.id.tv_bkash);
        tv_nagad = findViewById(R.id.tv_nagad);
        tv_rocket = findViewById(R.id.tv_rocket);
        tv_bitcoin = findViewById(R.id.tv_bitcoin);
        tv_paypal = findViewById(R.id.tv_paypal);
        tv_paytm = findViewById(R.id.tv_paytm);
        tv_skrill = findViewById(R.id.tv_skrill);
        tv_amazongiftcard = findViewById(R.id.tv_amazongiftcard);
        tv_googleplaygiftcard = findViewById(R.id.tv_googleplaygiftcard);

        // Because the listener sits on the root reference, each snapshot holds the whole database,
        // and onDataChange runs again after a change to any key, not only the five read here. The
        // first call delivers the current values.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Prefixing "" turns whatever type the database holds (a number or text) into a
                // string. The same text then feeds both the label and the parse; a stored 0.7, for
                // example, becomes "0.7".
                notice = "" + snapshot.child("withdraw_notice").getValue();
                tv_notice.setText(notice);
                String n_rachage = "" + snapshot.child("Minimum_withdraw_for_Recharge").getValue();
                String n_bikash = "" + snapshot.child("Minimum_withdraw_for_Bkash").getValue();
                String n_nagad = "" + snapshot.child("Minimum_withdraw_for_Nagad").getValue();
                String n_rocket = "" + snapshot.child("Minimum_withdraw_for_Rocket").getValue();
                // The parsed values replace the field defaults. A dialog that is already open
                // keeps the minimum copied when its option was tapped; only later taps use the new
                // value.
                Minimum_withdraw_for_Recharge = Float.parseFloat(n_rachage);
                Minimum_withdraw_for_Bkash = Float.parseFloat(n_bikash);
                Minimum_withdraw_for_Nagad = Float.parseFloat(n_nagad);
                Minimum_withdraw_for_Rocket = Float.parseFloat(n_rocket);
                // Each label shows the raw database text with " Dollar" added, so a stored 5
                // appears as "5 Dollar" and not as the float form "5.0".
                topup.setText(n_rachage + " Dollar");
                bktid.setText(n_bikash + " Dollar");
                nagadid.setText(n_nagad + " Dollar");
                rocketid.setText(n_rocket + " Dollar");
            }

            // Left empty, so when a read is refused the field defaults stay in force and the
            // labels keep their layout text.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // All ten option handlers follow this pattern: record the method label and minimum,
        // inflate dialogue_for_withdraw, then wire close and submit. Only the label and the
        // minimum differ from one handler to the next.
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is stored with the request in addData. The minimum is copied at this
                // moment, so later database updates do not affect this dialog.
                paymentmethod = "Mobile Recharge";
                minimum_withdraw = Minimum_withdraw_for_Recharge;
                final AlertDialog.Builder alert = new AlertDialog.Builder(Redeem.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                // The content view is passed only so the inflated root gets proper layout
                // parameters. attachToRoot is false because the dialog, not the activity, holds
                // the view.
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button submitid = dialogView.findViewById(R.id.submitid);
                TextView close = dialogView.findViewById(R.id.close);

                alert.setView(dialogView);

                final AlertDialog alertDialog = alert.create();
                // A transparent window background lets the layout's own shape show without the
                // dialog's default frame colour behind it.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                // Calling setCancelable after show still applies. Back presses and outside touches
                // are ignored, so only close or submit end the dialog, and no other option can be
                // tapped meanwhile to overwrite the shared fields.
                alertDialog.setCancelable(false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before any check, so each outcome, even a rejection
                        // toast, leaves the user on the option list and they must tap the option
                        // again to retry. The closed dialog's fields still hold their text, so the
                        // next two reads work.
                        alertDialog.dismiss();
                        mnumber = enteraccount.getText().toString();
                        mamount = howmuch.getText().toString();


                        // The checks run in a fixed order and the first match wins. With both
                        // fields empty, only the combined message shows; with only the account
                        // empty, the account message shows; the amount checks come after.
                        if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Redeem amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mamount)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                        } else if (amountOf(mamount) < minimum_withdraw) {
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                        } else {

                            // The catch takes any exception from changeData and from addData
                            // inside it, and shows the exception's text in a toast instead of
                            // letting the activity crash.
                            try {
                                changeData();
                            } catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });


        tv_bkash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the recharge option. The minimum is the database value, or 0.7
                // before a snapshot arrives, so input "0.5" is rejected with "Minimum Amount is
                // 0.7".
                paymentmethod = "Bkash";
                minimum_withdraw = Minimum_withdraw_for_Bkash;
                final AlertDialog.Builder alert = new AlertDialog.Builder(Redeem.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button submitid = dialogView.findViewById(R.id.submitid);
                TextView close = dialogView.findViewById(R.id.close);

                alert.setView(dialogView);

                final AlertDialog alertDialog = alert.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same ordering as the recharge dialog: close first, then read both fields
                        // into the shared fields that changeData and addData use.
                        alertDialog.dismiss();
                        mnumber = enteraccount.getText().toString();
                        mamount = howmuch.getText().toString();


                        if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Redeem amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mamount)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                        } else if (amountOf(mamount) < minimum_withdraw) {
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                changeData();
                            } catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        tv_nagad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow. Before the first snapshot the minimum is the default 5, which shows
                // as "Minimum Amount is 5.0" because a float is joined into the message.
                paymentmethod = "Nagad";
                minimum_withdraw = Minimum_withdraw_for_Nagad;
                final AlertDialog.Builder alert = new AlertDialog.Builder(Redeem.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button submitid = dialogView.findViewById(R.id.submitid);
                TextView close = dialogView.findViewById(R.id.close);

                alert.setView(dialogView);

                final AlertDialog alertDialog = alert.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        mnumber = enteraccount.getText().toString();
                        mamount = howmuch.getText().toString();


                        if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Redeem amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mamount)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                        } else if (amountOf(mamount) < minimum_withdraw) {
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                changeData();
                            } catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        tv_rocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow, again with a minimum from the database and a default of 5 until the
                // first snapshot.
                paymentmethod = "Rocket";
                minimum_withdraw = Minimum_withdraw_for_Rocket;

                final AlertDialog.Builder alert = new AlertDialog.Builder(Redeem.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button submitid = dialogView.findViewById(R.id.submitid);
                TextView close = dialogView.findViewById(R.id.close);

                alert.setView(dialogView);

                final AlertDialog alertDialog = alert.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        mnumber = enteraccount.getText().toString();
                        mamount = howmuch.getText().toString();


                        if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Redeem amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mamount)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                        } else if (amountOf(mamount) < minimum_withdraw) {
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                changeData();
                            } catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

        });

        tv_bitcoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here on, the minimums are fixed in code and never read from the database,
                // so remote changes do not affect them.
                paymentmethod = "Bitcoin";
                // 15 is stored as 15.0f, so a rejection reads "Minimum Amount is 15.0"; input
                // "14.99" is rejected and "15" passes.
                minimum_withdraw = 15;
                final AlertDialog.Builder alert = new AlertDialog.Builder(Redeem.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button submitid = dialogView.findViewById(R.id.submitid);
                TextView close = dialogView.findViewById(R.id.close);

                alert.setView(dialogView);

                final AlertDialog alertDialog = alert.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Identical handling to the other dialogs; only the label and the fixed
                        // minimum set above differ.
                        alertDialog.dismiss();
                        mnumber = enteraccount.getText().toString();
                        mamount = howmuch.getText().toString();


                        if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Redeem amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mamount)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                        } else if (amountOf(mamount) < minimum_withdraw) {
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                changeData();
                            } catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        tv_skrill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow with a fixed minimum of 15, set on each tap.
                paymentmethod = "Skrill";
                minimum_withdraw = 15;
                final AlertDialog.Builder alert = new AlertDialog.Builder(Redeem.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button submitid = dialogView.findViewById(R.id.submitid);
                TextView close = dialogView.findViewById(R.id.close);

                alert.setView(dialogView);

                final AlertDialog alertDialog = alert.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        mnumber = enteraccount.getText().toString();
                        mamount = howmuch.getText().toString();


                        if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Redeem amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mamount)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                        } else if (amountOf(mamount) < minimum_withdraw) {
                            // The fixed minimum of 15 is compared with the parsed input, so "1e1"
                            // reads as 10 and is rejected.
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                changeData();
                            } catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        tv_paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow with a fixed minimum of 15.
                paymentmethod = "Paypal";
                minimum_withdraw = 15;
                final AlertDialog.Builder alert = new AlertDialog.Builder(Redeem.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button submitid = dialogView.findViewById(R.id.submitid);
                TextView close = dialogView.findViewById(R.id.close);

                alert.setView(dialogView);

                final AlertDialog alertDialog = alert.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        mnumber = enteraccount.getText().toString();
                        mamount = howmuch.getText().toString();


                        if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Redeem amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mamount)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                        } else if (amountOf(mamount) < minimum_withdraw) {
                            // The rejection toast shows the minimum copied when this option was
                            // tapped, not a value read at submit time.
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                changeData();
                            } catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        tv_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow with a fixed minimum of 15.
                paymentmethod = "Paytm";
                minimum_withdraw = 15;
                final AlertDialog.Builder alert = new AlertDialog.Builder(Redeem.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button submitid = dialogView.findViewById(R.id.submitid);
                TextView close = dialogView.findViewById(R.id.close);

                alert.setView(dialogView);

                final AlertDialog alertDialog = alert.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        mnumber = enteraccount.getText().toString();
                        mamount = howmuch.getText().toString();


                        if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Redeem amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mamount)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                        } else if (amountOf(mamount) < minimum_withdraw) {
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                        } else {

                            // Reaching here means both fields are filled and the amount is at
                            // least the option's minimum; the balance check still lies ahead in
                            // changeData.
                            try {
                                changeData();
                            } catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        tv_amazongiftcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two card options use a higher fixed minimum of 25, so "24" is rejected with
                // "Minimum Amount is 25.0".
                paymentmethod = "Amazon Gift Card";
                minimum_withdraw = 25;
                final AlertDialog.Builder alert = new AlertDialog.Builder(Redeem.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button submitid = dialogView.findViewById(R.id.submitid);
                TextView close = dialogView.findViewById(R.id.close);

                alert.setView(dialogView);

                final AlertDialog alertDialog = alert.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        mnumber = enteraccount.getText().toString();
                        mamount = howmuch.getText().toString();


                        if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Redeem amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mamount)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                        } else if (amountOf(mamount) < minimum_withdraw) {
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                        } else {

                            // Failures in the balance update or in the database writes land in
                            // this catch and are shown as a toast.
                            try {
                                changeData();
                            } catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        tv_googleplaygiftcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow with a fixed minimum of 25, the last of the ten options.
                paymentmethod = "Google Play Gift Card";
                minimum_withdraw = 25;
                final AlertDialog.Builder alert = new AlertDialog.Builder(Redeem.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText enteraccount = dialogView.findViewById(R.id.enteraccount);
                EditText howmuch = dialogView.findViewById(R.id.howmuch);
                Button submitid = dialogView.findViewById(R.id.submitid);
                TextView close = dialogView.findViewById(R.id.close);

                alert.setView(dialogView);

                final AlertDialog alertDialog = alert.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Like every other dialog, closing comes first, so the dialog is gone
                        // whichever message follows.
                        alertDialog.dismiss();
                        mnumber = enteraccount.getText().toString();
                        mamount = howmuch.getText().toString();


                        if (TextUtils.isEmpty(mamount) && TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Redeem amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mnumber)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mamount)) {
                            MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();
                        } else if (amountOf(mamount) < minimum_withdraw) {
                            MDToast.makeText(getApplicationContext(), "Minimum Amount is " + minimum_withdraw, Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                changeData();
                            } catch (Exception e) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Compares the stored balance with the requested amount. If the balance covers it, the balance
     * is lowered and addData writes the request; if not, a toast shows and nothing is written to
     * preferences or the database.
     */
    public void changeData() {
        SharedPreferences sp = getSharedPreferences("FreeBDT", Context.MODE_PRIVATE);
        // Reads the balance from preferences instead of the dollarcount field, so it uses the
        // latest stored value. A missing key reads as 0, which turns down any positive amount.
        float localdollar = sp.getFloat("dollarcount", 0);
        // When the minimum is above zero this parse cannot fail, because amountOf already turned
        // the same text into a number at least that large. With a minimum of 0 or less, a lone "."
        // can reach here, and its NumberFormatException goes to the caller's catch.
        float deductallmound = Float.parseFloat(mamount);
        // Worked case: a stored 12.5 with an amount of 5 stores 7.5, and an amount equal to the
        // balance leaves 0. An input of "NaN" passes the minimum check, since any comparison with
        // NaN is false, but it stops here for the same reason.
        if (localdollar >= deductallmound) {
            Log.i("123321", localdollar + "selected amount   " + deductallmound);
            SharedPreferences share = getSharedPreferences("FreeBDT", MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later read, such as the next onResume, already sees 7.5.
            editor.putFloat("dollarcount", (localdollar - deductallmound));
            editor.apply();
            // The balance is lowered before the request is written, and addData then leaves this
            // screen.
            addData();
        } else {
            // The dialog is already closed, so the user returns to the option list with the
            // balance unchanged.
            MDToast.makeText(getApplicationContext(), "  Not enough amount found", Toast.LENGTH_SHORT).show();

        }
    }
    //...........An amount that is no number, such as a lone ".", counts as 0
    float amountOf(String amount) {
        // Float.parseFloat ignores surrounding spaces and accepts exponent forms, so " 5 " gives
        // 5.0 and "1e1" gives 10.0.
        try {
            return Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Writes one withdrawal record under withdraw/<name>, using the name loaded in onResume, and
     * then leaves for MainActivity.
     */
    public void addData() {
        //...........Each request gets a key of its own, so a later one keeps the earlier
        DatabaseReference withdrawRequest = FirebaseDatabase.getInstance().getReference("withdraw").child(name).push();
        // The four setValue calls are separate writes to child paths of the new key; each is sent
        // on its own and none waits for the others.
        withdrawRequest.child("account").setValue(mnumber);
        // The amount is stored as the text typed in, such as "5" or "5.00", not as a number.
        withdrawRequest.child("amount").setValue(mamount);
        withdrawRequest.child("method").setValue(paymentmethod);
        // Each new request starts as "pending"; nothing in this class changes that status.
        withdrawRequest.child("status").setValue("pending");
        MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", Toast.LENGTH_SHORT).show();
        // finish removes this activity after MainActivity starts, so Back from there does not
        // return to the withdrawal screen.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again on each return to the screen, so name, points and balance
        // are loaded before any option can be tapped; addData depends on name being set here.
        SharedPreferences sp = getSharedPreferences("FreeBDT", Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        email = sp.getString("email", "");
        point = sp.getInt("point", 0);
        tv_point.setText(String.valueOf(point));
        dollarcount = sp.getFloat("dollarcount", 0);
        // The pattern shows at most two decimals and drops trailing zeros, so 7.0 displays as "$
        // 7", 7.5 as "$ 7.5" and 12.456 as "$ 12.46".
        DecimalFormat df = new DecimalFormat("##.##");
        tv_dollar.setText("$ " + df.format(dollarcount));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener so that onDataChange no longer updates this activity's views
        // after it is destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
