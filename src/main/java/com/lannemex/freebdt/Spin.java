/*
 * Runs a spin-the-wheel task in rounds: fifteen taps each award a random 10 to 19 points, and the
 * sixteenth awards a dollar bonus and starts a break. Each tap shows an ad and a non-cancelable
 * dialog, and only its collect button starts a countdown. Only the countdown's onFinish credits
 * the reward and advances spincount, and both are saved to the FreeBDT preferences. A root
 * database listener supplies the bonus size and the break length in minutes, and onResume reloads
 * the counters and labels from preferences.
 */
package com.lannemex.freebdt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class Spin extends AppCompatActivity {

    private TextView tv_point, tv_dollar, tv_spincount;
    private ImageView wheel;
    private Button spinid;
    int spincount, point, spin_point;
    /**
     * 0.01 is used for the bonus until the database first answers, and break_time stays 0 until
     * then.
     */
    float dollarcount, dollar_for_install = 0.01f;
    long break_time;
    CountDownTimer countDownTimer;
    /**
     * Set by onTick and cleared by onFinish. Back and destroy cancel the timer only while it is
     * set, since countDownTimer is null before the first countdown.
     */
    boolean isRunning = false;
    ValueEventListener databaseListener;
    private StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        startAppAd = new StartAppAd(getApplicationContext());
        startAppAd.loadAd();

        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_spincount = findViewById(R.id.tv_spincount);
        wheel = findViewById(R.id.wheel);
        spinid = findViewById(R.id.spinid);

        // One listener on the database root, kept so onDestroy can remove it. Every change
        // re-reads both settings, and the string concatenation lets a stored number of any type be
        // parsed as a float.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String dollar = "" + snapshot.child("dollar_for_install").getValue();
                dollar_for_install = Float.parseFloat(dollar);
                break_time = (long) snapshot.child("break_time").getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        spinid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // spincount 0 through 14 gives a point spin, exactly 15 gives the bonus, and
                // anything else gives the toast. Math.random() times 10, truncated, adds 0 to 9,
                // so spin_point 13 turns the wheel by 1080 + 468 = 1548 degrees.
                if (spincount >= 0 && spincount <= 14) {
                    spin_point = 10 + (int) (Math.random() * 10);
                    wheel.animate().rotationBy(1080 + 36 * spin_point).setDuration(2000).start();
                    showDialog(R.layout.dialogue_for_point, "Congratulation \n You Win " + spin_point + " point", false);
                } else if (spincount == 15) {
                    showDialog(R.layout.dialogue_for_dollar, "Collect your  \n $ " + dollar_for_install + " Bonus !", true);
                } else {
                    MDToast.makeText(getApplicationContext(), "No More for Now", MDToast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shared by both kinds of reward. It shows an ad, inflates the given layout, fills in the text
     * and, for a bonus, relabels the button, then passes the bonus flag on to countdown when
     * collect is pressed.
     */
    void showDialog(int layout, String text, final boolean bonus) {
        StartAppAd.showAd(getApplicationContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(Spin.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(layout, viewGroup, false);
        TextView wincointext = dialogView.findViewById(R.id.wincointext);
        Button collectid = dialogView.findViewById(R.id.collectid);
        wincointext.setText(text);
        if (bonus) {
            collectid.setText("Get Bonus");
        }
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Not cancelable, so the dialog closes only through collect, which is what starts the
        // countdown.
        alertDialog.setCancelable(false);
        collectid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                StartAppAd.showAd(getApplicationContext());
                countdown(bonus);
            }
        });
    }

    //...........A spin pays after 10 seconds, the bonus after 2 minutes
    void countdown(final boolean bonus) {
        // The button shows the whole seconds left, so 9999 ms reads 9, and it stays disabled until
        // onFinish.
        countDownTimer = new CountDownTimer(bonus ? 120000 : 10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                spinid.setText(String.valueOf(millisUntilFinished / 1000));
                spinid.setEnabled(false);
                isRunning = true;
            }

            @Override
            public void onFinish() {
                isRunning = false;
                spinid.setText("Spin");
                spinid.setEnabled(true);
                // Advanced only here, after the countdown. The bonus takes it from 15 to 16, after
                // which taps only toast until MainActivity resets the round.
                spincount += 1;
                SharedPreferences.Editor editor = getSharedPreferences("FreeBDT", MODE_PRIVATE).edit();
                editor.putInt("spincount", spincount);
                if (bonus) {
                    waitforspin();
                    // dollarcount holds the value loaded by the last onResume, so the saved total
                    // is that plus the current dollar_for_install.
                    dollarcount += dollar_for_install;
                    editor.putFloat("dollarcount", dollarcount);
                    MDToast.makeText(getApplicationContext(), "Congratulation \n You Win $ " + dollar_for_install + " as Bonus", MDToast.LENGTH_LONG).show();
                } else {
                    point += spin_point;
                    editor.putInt("point", point);
                    MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " + spin_point + " point", MDToast.LENGTH_LONG).show();
                }
                // One apply writes the count and the reward together. The labels on this screen
                // are not updated here and refresh on the next onResume.
                editor.apply();
            }
        }.start();
    }

    public void waitforspin() {
        // break_time is in minutes, so 30 gives now + 1,800,000 ms. The end time is stored as a
        // string under the spintime key of its own spintime preferences file.
        long endTime = System.currentTimeMillis() + (break_time * 60 * 1000);
        SharedPreferences.Editor editor = getSharedPreferences("spintime", MODE_PRIVATE).edit();
        editor.putString("spintime", endTime + "");
        editor.apply();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the toolbar arrow through onBackPressed so it also cancels a running
            // countdown.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (isRunning) {
            // Cancelling forfeits the reward, since only onFinish credits it.
            countDownTimer.cancel();
        }
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        spincount = getSharedPreferences("FreeBDT", MODE_PRIVATE).getInt("spincount", 0);
        tv_spincount.setText(spincount + "/15");

        point = getSharedPreferences("FreeBDT", MODE_PRIVATE).getInt("point", 0);
        tv_point.setText(String.valueOf(point));

        dollarcount = getSharedPreferences("FreeBDT", MODE_PRIVATE).getFloat("dollarcount", 0);
        // ##.## keeps at most two decimals and drops trailing zeros, so 2.0 shows as 2 and 1.5 as
        // 1.5.
        tv_dollar.setText("$ " + new DecimalFormat("##.##").format(dollarcount));

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (isRunning) {
            countDownTimer.cancel();
        }
        // Without this, the destroyed activity would keep receiving database changes.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
