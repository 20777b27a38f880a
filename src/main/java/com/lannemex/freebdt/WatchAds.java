/*
 * Lets the user earn rewards by watching ads, one tap at a time, counted by watchadscount in the
 * "FreeBDT" preferences. For counts 0 to 14 a tap shows an ad and a points dialog. Collecting
 * starts a 10-second countdown whose end adds watchads_point. At count 15 a dollar dialog starts a
 * 120-second countdown that adds dollar_for_install and stores a break end time. Reward sizes and
 * the break length come from a database listener, and the counters are reloaded from preferences
 * in onResume.
 */
package com.lannemex.freebdt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class WatchAds extends AppCompatActivity {
    private TextView tv_point, tv_dollar,tv_watchads, tv_watchadscount;
    /**
     * 0.01 and 10 below are the defaults used until the database listener delivers its values.
     */
    float dollarcount,dollar_for_install = 0.01f;
    int watchadscount, watchads_point = 10, point,point_for_install;
    private LinearLayout watchads;
    /**
     * Minutes, as waitforwatchads multiplies it by 60*1000 to get milliseconds.
     */
    long break_time;
    CountdownView mCountdownView;
    CountDownTimer countDownTimer;
    /**
     * True only while a countdown is ticking. onBackPressed and onDestroy cancel the timer only in
     * that state, since countDownTimer is null until the first countdown starts.
     */
    boolean isRunning = false;
    ValueEventListener databaseListener;
    private StartAppAd startAppAd;
    int pointcount;
    String token;

    private AppLovinAd loadedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_ads);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar abar = getSupportActionBar();
        if (abar!=null){
            abar.setDisplayHomeAsUpEnabled(true);
            abar.setHomeButtonEnabled(true);
        }


        // Preloads an AppLovin interstitial into loadedAd; a failed load leaves loadedAd as it
        // was.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }
            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });


        // This instance loads an ad, while each show below goes through the static
        // StartAppAd.showAd.
        startAppAd = new StartAppAd(getApplicationContext());
        startAppAd.loadAd();

        //Findings
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_watchads = findViewById(R.id.tv_watchads);
        watchads = findViewById(R.id.watchads);
        tv_watchadscount = findViewById(R.id.tv_watchadscount);

        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Converting through "" and parsing accepts the value whether it is stored as a
                // number or as text, so 0.05 or "0.05" both give 0.05f.
                String dollar = "" + snapshot.child("dollar_for_install").getValue();
                dollar_for_install = Float.parseFloat(dollar);
                String watchadspoint = "" + snapshot.child("watchads_point").getValue();
                watchads_point = Integer.parseInt(watchadspoint);
                // The cast needs break_time stored as a whole number, which the database returns
                // as a Long.
                break_time = (long) snapshot.child("break_time").getValue();
            }
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


        //Watch ads Button
        watchads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two ranges split the taps: counts 0 to 14 get the points dialog, exactly 15
                // gets the dollar dialog, and anything above 15 gets "No More for Now". For
                // example, a count of 7 shows points and 16 shows the toast.
                if (watchadscount >= 0 && watchadscount <= 15) {
                    if (watchadscount >= 0 && watchadscount <= 14) {
                        StartAppAd.showAd(getApplicationContext());
                        AlertDialog.Builder builder = new AlertDialog.Builder(WatchAds.this);
                        //Dialogue
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogeView = LayoutInflater
                                .from(getApplicationContext())
                                .inflate(R.layout.dialogue_for_point, viewGroup,
                                        false);
                        final TextView wincointext = dialogeView.findViewById(R.id.wincointext);
                        final Button collectid = dialogeView.findViewById(R.id.collectid);
                        wincointext.setText("Congratulation \n You Win " + watchads_point + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        // The transparent window lets the dialog layout's own background show.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // With cancelling off, only the collect button closes the dialog, so the
                        // reward path always goes through showads.
                        alertDialog.setCancelable(false);
                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // showads shows another ad and starts the 10-second countdown; the
                                // points are added only when that countdown finishes.
                                showads();
                            }
                        });
                    }

                    // Checked separately from the block above, and reached only when the count is
                    // exactly 15.
                    if (watchadscount == 15) {
                        StartAppAd.showAd(getApplicationContext());
                        AlertDialog.Builder builder = new AlertDialog.Builder(WatchAds.this);
                        //Dialogue
                        final ViewGroup viewGroup = findViewById(android.R.id.content);
                        final View dialogeView = LayoutInflater
                                .from(getApplicationContext())
                                .inflate(R.layout.dialogue_for_dollar, viewGroup,
                                        false);
                        final TextView wincointext = dialogeView.findViewById(R.id.wincointext);
                        final Button collectid = dialogeView.findViewById(R.id.collectid);
                        wincointext.setText("Collect your  \n $ " + dollar_for_install + " Bonus !");
                        collectid.setText("Get Bonus");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // showadsforclick shows an ad and starts the 120-second countdown
                                // that adds the dollar bonus.
                                showadsforclick();
                            }
                        });
                    }
                } else {
                    MDToast.makeText(getApplicationContext(), "No More for Now", MDToast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void showads() {
        StartAppAd.showAd(getApplicationContext());
        // The ad is shown first, then the timer starts.
        countdown();
    }

    public void showadsforimpression() {
        // Same as showads but starts the timer before showing the ad.
        countdown();
        StartAppAd.showAd(getApplicationContext());
    }

    public void showadsforclick() {
        StartAppAd.showAd(getApplicationContext());
        countdownforclick();
    }

    @Override
    public void onBackPressed() {
        // Both branches go to MainActivity explicitly. A running timer is cancelled so its
        // onFinish does not credit a reward after the screen closes.
        if (isRunning)
        {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            countDownTimer.cancel();
        }else
        {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

    }

    //On Resume
    @Override
    protected void onResume() {
        // Counters are reloaded on every resume so values saved by the countdowns are shown, for
        // example a count of 3 shows "3/15".
        watchadscount = getSharedPreferences("FreeBDT", MODE_PRIVATE).getInt("watchadscount", 0);
        tv_watchadscount.setText(String.valueOf(watchadscount) + "/15");

        point = getSharedPreferences("FreeBDT", MODE_PRIVATE).getInt("point", 0);
        tv_point.setText(String.valueOf(point));

        dollarcount = getSharedPreferences("FreeBDT", MODE_PRIVATE).getFloat("dollarcount", 0);
        // "##.##" shows up to two decimals and drops trailing zeros, so 1.5f shows "$ 1.5" and
        // 2.0f shows "$ 2".
        DecimalFormat df = new DecimalFormat("##.##");
        tv_dollar.setText("$ " + df.format(dollarcount));

        super.onResume();
    }

    //Countdown
    void countdown() {
        // Runs for 10000 ms with a tick each 1000 ms. Integer division shows whole seconds left,
        // so 4500 ms left shows "4".
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String s = String.valueOf(millisUntilFinished / 1000);
                tv_watchads.setText(s);
                // Disabling the button on each tick blocks a second timer while one runs, and
                // isRunning turns true from the first tick.
                watchads.setEnabled(false);
                watchads.setClickable(false);
                isRunning = true;
            }

            @Override
            public void onFinish() {
                isRunning = false;
                tv_watchads.setText("Watch Ads");
                watchads.setEnabled(true);
                watchads.setClickable(true);
                // The count and points change only when the timer completes, so a cancelled timer
                // gives nothing. For example, 40 points plus a watchads_point of 10 saves 50.
                watchadscount = watchadscount + 1;
                point = point + watchads_point;

                //saving data local
                SharedPreferences.Editor editor = getSharedPreferences("FreeBDT", MODE_PRIVATE).edit();
                editor.putInt("watchadscount", watchadscount);
                editor.apply();
                SharedPreferences.Editor editor1 = getSharedPreferences("FreeBDT", MODE_PRIVATE).edit();
                editor1.putInt("point", point);
                editor1.apply();

                // Loads the next AppLovin interstitial into loadedAd for later use.
                AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        loadedAd = ad;
                    }
                    @Override
                    public void failedToReceiveAd(int errorCode) {
                    }
                });

                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " + watchads_point + " point", MDToast.LENGTH_LONG).show();
            }
        }.start();

    }

    //Countdown for ads
    void countdownforclick() {
        // 120000 ms, which is two minutes, ticking each second like the points countdown.
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String s = String.valueOf(millisUntilFinished / 1000);
                tv_watchads.setText(s);
                watchads.setEnabled(false);
                watchads.setClickable(false);
                isRunning = true;
            }

            @Override
            public void onFinish() {
                isRunning = false;
                // Before crediting the bonus it shows one more ad and records the break end time.
                StartAppAd.showAd(getApplicationContext());
                waitforwatchads();
                tv_watchads.setText("Watch Ads");
                watchads.setEnabled(true);
                watchads.setClickable(true);
                watchadscount = watchadscount + 1;
                SharedPreferences.Editor editor = getSharedPreferences("FreeBDT", MODE_PRIVATE).edit();
                editor.putInt("watchadscount", watchadscount);
                editor.apply();
                // The bonus accumulates as a float, for example 0.02 plus 0.01 gives about 0.03;
                // the screen rounds it to two decimals on the next resume.
                dollarcount+=dollar_for_install;
                SharedPreferences.Editor editor1 = getSharedPreferences("FreeBDT", MODE_PRIVATE).edit();
                editor1.putFloat("dollarcount", dollarcount);
                editor1.apply();
                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win $ " + String.valueOf(dollar_for_install) + " as Bonus", MDToast.LENGTH_LONG).show();

            }
        }.start();

    }

    public void waitforwatchads() {

        // break_time is a long, so the product does not overflow an int. For example, a break_time
        // of 30 gives now plus 1,800,000 ms, stored as text in the separate "watchadstime" file.
        long endTime = System.currentTimeMillis()+(break_time*60*1000);
        SharedPreferences.Editor editor=getSharedPreferences("watchadstime",MODE_PRIVATE).edit();
        editor.putString("watchadstime",endTime+"");
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled only while running because it may still be null; the database
        // listener is then removed from the root it was added to.
        if (isRunning) {
            countDownTimer.cancel();
        }
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
