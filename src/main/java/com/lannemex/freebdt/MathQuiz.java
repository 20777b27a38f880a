/*
 * Runs a timed addition quiz that pays points for correct answers and, once per round, a dollar
 * bonus, with ads shown around each reward. onCreate starts ad loading, subscribes to the Firebase
 * root for the reward sizes and break length, draws the first question and wires the Submit
 * button. onResume reloads mathcount, point and dollarcount from the "FreeBDT" preferences. A
 * right answer opens a reward dialog whose button starts a CountDownTimer, and only that timer's
 * onFinish adds the reward, advances mathcount and saves both. So the counters and isRunning are
 * shared between the click handlers, the timers and the lifecycle methods.
 */
package com.lannemex.freebdt;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import java.util.Random;

public class MathQuiz extends AppCompatActivity {

    ImageView btnBack;

    //............Declaration For Score

    private TextView tv_point,tv_dollar;
    /**
     * Running point total, loaded from "FreeBDT" in onResume and raised by math_point when the 10
     * s countdown ends.
     */
    int point;
    /**
     * Running dollar balance as a float, loaded in onResume and raised by dollar_for_install when
     * the 120 s countdown ends.
     */
    float dollarcount;
    int pointcount;
    int point_for_install;


    //............Declaration For Ads

    private AppLovinAd loadedAd;
    private StartAppAd startAppAd;


    //............Declaration For Math

    TextView math1,math2;
    private EditText inputid;
    private Button submitid;
    CountdownView mCountdownView;

    /**
     * Rewards already collected this round: 0 to 14 earn points, 15 earns the dollar bonus, and 16
     * or more blocks further answers.
     */
    int mathcount;
    private TextView tv_mathcount;

    /**
     * Operands of the current question, each 0 to 9, set by nextmath and compared with the typed
     * sum.
     */
    int random1,random2;

    //...........Interger For Point and dollar count

    int math_point=10;
    /**
     * These defaults, and math_point's 10, stay in force only until the first Firebase snapshot
     * replaces them.
     */
    float dollar_for_install=0.01F;

    //.................Declaration For Save Sting Time

    long break_time;

    String token;

    //.................Declaration For Timer

    CountDownTimer countDownTimer;
    /**
     * Set by each timer tick and cleared in onFinish; onBackPressed and onDestroy cancel
     * countDownTimer only while it is true.
     */
    boolean isRunning=false;
    /**
     * Kept so onDestroy can detach this same listener from the database root.
     */
    ValueEventListener databaseListener;




    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        //...............Loaded InterstitialAd


        AppLovinSdk.getInstance( this ).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // Holds the interstitial once it loads; a failed load leaves loadedAd as it was.
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });


        //............StartApp Ads

        startAppAd = new StartAppAd(getApplicationContext());
        // Starts loading a StartApp ad for the static showAd calls below.
        startAppAd.loadAd();

        //...........TexVIew Declare

        math1=findViewById(R.id.math1);
        math2=findViewById(R.id.math2);
        tv_point=findViewById(R.id.tv_point);
        tv_dollar=findViewById(R.id.tv_dollar);
        inputid =findViewById(R.id.inputid);
        submitid =findViewById(R.id.submitid);
        tv_mathcount=findViewById(R.id.tv_mathcount);


        //.................Firebase Database Declaration

        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            // Fires with the whole root snapshot on registration and after every change, replacing
            // the local reward sizes and break length. A missing child becomes the text "null",
            // which the parse calls reject with NumberFormatException. break_time is unboxed from
            // the Long the database returns for whole numbers.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String dollar_install = ""+ dataSnapshot.child("dollar_for_install").getValue();
                dollar_for_install = Float.parseFloat(dollar_install);

                String mathpoint = ""+ dataSnapshot.child("math_point").getValue();
                math_point=Integer.parseInt(mathpoint);

                //.................Retrive Data

                break_time =  (long) dataSnapshot.child("break_time").getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });






        //................ Random Number

        nextmath();

        //...............Input Box and Submit Button

        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Addition = inputid.getText().toString().trim();

                // An empty answer only flags the field; no dialog or timer starts.
                if (Addition.isEmpty()) {
                    inputid.setError(" Enter your answer ");
                    inputid.requestFocus();

                } else {
                    // The answer must equal the exact sum, from 0 to 18, and parseInt throws
                    // NumberFormatException for text that is not a whole number. Example: 7 and 5
                    // need 12. mathcount then picks the outcome: 3 gives the point dialog, 15 the
                    // dollar dialog, and 16 the No More for Now toast.
                    if (Integer.parseInt(Addition) == (random1 + random2)) {
                        if (mathcount >= 0 && mathcount <= 15){
                            if (mathcount >= 0 && mathcount <= 14){
                                StartAppAd.showAd(getApplicationContext());

                            AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                            //................Layout declaration
                            ViewGroup viewGroup = findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                            final TextView tv_wincoin = dialogView.findViewById(R.id.wincointext);
                            final Button collectidid = dialogView.findViewById(R.id.collectid);

                            //.................Set Text

                            tv_wincoin.setText("Congratulation" +" \n You Win "+ String.valueOf(math_point) +" point");

                            builder.setView(dialogView);
                            final AlertDialog alertDialog = builder.create();
                            // A transparent window background lets only the inflated layout's own
                            // shape show.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            // Not cancelable, so the dialog closes only through Collect, which
                            // starts the countdown that pays the reward.
                            alertDialog.setCancelable(false);

                            collectidid.setOnClickListener(new View.OnClickListener(){
                                public void onClick(View v) {
                                    // Dismisses, then shows an ad and starts the 10 s countdown;
                                    // the points are added when that countdown finishes, not here.
                                    alertDialog.dismiss();
                                    //......interstitial ad..
                                    showads();
                                }
                            });
                        }
                            // Reached only when mathcount is 15, the 16th reward of a round, which
                            // pays dollars instead of points.
                            if (mathcount == 15) {
                                StartAppAd.showAd(getApplicationContext());

                                AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                                //................Layout declaration
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                                final TextView tv_wincoin = dialogView.findViewById(R.id.wincointext);
                                final Button collectidid = dialogView.findViewById(R.id.collectid);

                                //.................Set Text

                                tv_wincoin.setText("Collect your " + " \n $ " + String.valueOf(dollar_for_install) + " Bonus !");
                                collectidid.setText("Get Bonus");

                                builder.setView(dialogView);
                                final AlertDialog alertDialog = builder.create();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                alertDialog.setCancelable(false);

                                collectidid.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // interstitial ad
                                        alertDialog.dismiss();
                                        // Starts the 120 s countdown that pays dollar_for_install
                                        // and records when the break ends.
                                        showadsforclick();
                                    }
                                });


                            }
                        }
                        else {
                            MDToast.makeText(getApplicationContext(),"No More for Now",MDToast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Sorry ! Try again",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }

    /**
     * Draws a fresh question with nextInt(10), so each operand is 0 to 9, and shows both digits.
     * It runs in onCreate and after each 10 s countdown.
     */
    protected void nextmath(){
        Random rand = new Random();
        random1= rand.nextInt(10);
        math1.setText("" + random1);

        Random rand1 = new Random();
        random2= rand1.nextInt(10);
        math2.setText("" + random2);
    }

    /**
     * Point path: shows the ad first, then starts the 10 s countdown.
     */
    public void showads() {
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }

    /**
     * Same as showads, but starts the timer before the ad.
     */
    public void showadsforimpression() {
        countdown();
        StartAppAd.showAd(getApplicationContext());

    }

    /**
     * Bonus path: shows the ad, then starts the 120 s countdown.
     */
    public void showadsforclick() {
        StartAppAd.showAd(getApplicationContext());
        countdownforclick();

    }

    @Override
    public void onBackPressed() {
        // Cancelling stops the pending onFinish, so leaving mid-countdown pays no reward and
        // touches no views of the closed screen. Both branches return to MainActivity.
        if (isRunning){
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

            // cancel the running timer
            countDownTimer.cancel();
        }
        else{
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {

        // Each resume rereads the saved progress, so the screen shows what the timers stored with
        // apply.
        SharedPreferences mathsave = getSharedPreferences("FreeBDT",MODE_PRIVATE);
        mathcount = mathsave.getInt("mathcount",0);
        // Shows progress against the round size, e.g. 4/15.
        tv_mathcount.setText(String.valueOf(mathcount) + "/15");

        //.................Retrive Point for Match

        SharedPreferences pointsave = getSharedPreferences("FreeBDT",MODE_PRIVATE);
        point = pointsave.getInt("point",0);
        tv_point.setText(String.valueOf(point));


        //....................Retrive Dollar count

        SharedPreferences dollarsave = getSharedPreferences("FreeBDT", Context.MODE_PRIVATE);
        dollarcount = dollarsave.getFloat("dollarcount", 0.0f);
        // The "##.##" pattern keeps at most two decimals and drops trailing zeros: 0.26 shows "$
        // 0.26", 1.5 shows "$ 1.5" and 0 shows "$ 0".
        tv_dollar.setText("$ " + new DecimalFormat("##.##").format(dollarcount));

        super.onResume();
    }

    void countdown(){
        // Runs 10 000 ms with 1 000 ms ticks, so the button shows the seconds left. Each tick
        // clears the answer box and keeps Submit disabled, so no answer can be checked during the
        // wait.
        countDownTimer= new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                String counterValue = String.valueOf(millisUntilFinished/1000);
                submitid.setText(counterValue);
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning=true;
            }

            public void onFinish() {
                // Draws the new question before re-enabling Submit, so the previous answer cannot
                // be scored again.
                nextmath();
                isRunning=false;
                //.......Enable button
                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);

                //..................UpdatePoint

                mathcount += 1;
                // Pays the reward and advances the round: point 40 with math_point 10 becomes 50,
                // and mathcount 3 becomes 4. Both are written to "FreeBDT" with apply, which saves
                // in the background.
                point=point + math_point;

                //..............Save for click api on
                SharedPreferences mathsave = getSharedPreferences("FreeBDT", Context.MODE_PRIVATE);
                SharedPreferences.Editor mathdata = mathsave.edit();
                mathdata.putInt("mathcount", mathcount);
                mathdata.apply();

                //....................Save for Point

                SharedPreferences pointsave = getSharedPreferences("FreeBDT", Context.MODE_PRIVATE);
                SharedPreferences.Editor pointdata = pointsave.edit();
                pointdata.putInt("point", point);
                pointdata.apply();

                // Requests the next AppLovin interstitial into loadedAd for the following reward.
                AppLovinSdk.getInstance( getApplicationContext() ).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        loadedAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {

                    }
                });

                MDToast.makeText(getApplicationContext(),"Congratulation" +" \n You Win "+ math_point +" point",MDToast.LENGTH_LONG).show();

            }
        }.start();
    }
    void countdownforclick(){
        // Bonus wait of 120 000 ms, with the same per-second button text and disabled Submit as
        // countdown.
        countDownTimer= new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                String counterValue = String.valueOf(millisUntilFinished/1000);
                submitid.setText(counterValue);
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning=true;
            }

            public void onFinish() {
                // Unlike countdown, this draws no new question; with mathcount now 16, the submit
                // handler only shows No More for Now.
                isRunning=false;
                //....Show ads
                StartAppAd.showAd(getApplicationContext());
                //....wait fuction
                waitformath();
                //.......Enable button
                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);

                //..................Update Dollar Count

                mathcount += 1;

                //..............Save for click api on
                SharedPreferences mathsave = getSharedPreferences("FreeBDT", Context.MODE_PRIVATE);
                SharedPreferences.Editor mathdata = mathsave.edit();
                mathdata.putInt("mathcount", mathcount);
                mathdata.apply();

                //.....................................Retive And Save Dollar

                dollarcount += dollar_for_install;

                // Adds the bonus to the float balance and saves it under dollarcount: 0.25 plus
                // 0.01 gives about 0.26.
                SharedPreferences dollarsave = getSharedPreferences("FreeBDT", Context.MODE_PRIVATE);
                SharedPreferences.Editor dollardata = dollarsave.edit();
                dollardata.putFloat("dollarcount", dollarcount);
                dollardata.apply();

                MDToast.makeText(getApplicationContext(),"Congratulation" +" \n You Win $ "+ String.valueOf(dollar_for_install) +" as Bonus",MDToast.LENGTH_LONG).show();

            }
        }.start();
    }

    /**
     * Stores when the break ends: now plus break_time minutes, so 30 gives now + 1 800 000 ms. The
     * value is written as a decimal string under "mathtime" in its own preferences file, not in
     * "FreeBDT".
     */
    public void waitformath(){

        // Get the Current Time
        long mseconds = System.currentTimeMillis() + (break_time *60*1000);

        SharedPreferences mathtimae = getSharedPreferences("mathtime",MODE_PRIVATE);

        SharedPreferences.Editor edito = mathtimae.edit();

        edito.putString("mathtime", mseconds + "");

        edito.apply();


    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled only while running, so its onFinish cannot pay a reward after the
        // activity is gone. Removing the Firebase listener stops snapshot callbacks from writing
        // into this instance.
        if (isRunning) {
            countDownTimer.cancel();
        }
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
