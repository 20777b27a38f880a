/*
 * Runs a scratch-card reward screen: the user scratches a card, confirms a prize dialog and waits
 * through a countdown, and the win is credited and saved only when that countdown finishes.
 * onResume loads the card counter, the point total and the dollar total from the "FreeBDT"
 * preferences. onScratchComplete picks a dialog by the card counter, and the chosen countdown's
 * onFinish increments the counter, adds the prize and persists both; for point cards it then
 * prepares the next card through setcardImage. A realtime database listener keeps the bonus amount
 * and break length current, and interstitial ads are loaded in initViews and shown around each
 * prize. Counter values 0 to 11 give a card, and card 11 pays the dollar bonus and records when
 * scratching may resume.
 */
package com.lannemex.freebdt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;
import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the ScratchListener of the card layout, so the layout calls back into this
 * activity; only the completion callback does any work.
 */
public class ScratchCard extends AppCompatActivity implements ScratchListener {
    ImageView img1,img2,img3,img4,img5,img6,img7,img8;

    Runnable Update;
    Handler handler;
    Timer swipeTimer;
    TimerTask task;
    CountdownView mCountdownView;

    TextView notice,timer,tv_dollar,tv_scratch_point;

    int totalCard=11;

    CountDownTimer countDownTimer;

    /**
     * Number of cards already credited. It is restored from preferences in onResume and
     * incremented only by the countdown finish handlers. Values 0 to 11 allow another card, and 12
     * or more leads to the no-more-cards toast.
     */
    int currentScratch;

    /**
     * Running point total, loaded in onResume, raised by Scratch_point in countdown's onFinish and
     * written back under key "point".
     */
    int point;
    /**
     * Design index from 0 to 3. It is incremented when a prize is collected and wrapped back to 0
     * by setcardImage once it reaches SKETCH.length.
     */
    int sketch=0;

    /**
     * Running dollar total, loaded in onResume and raised by dollar_for_install when the bonus
     * countdown finishes.
     */
    float dollarcount;
    /**
     * Prize of the card on screen, redrawn by genarateRandom to a value from 10 to 19. It stays
     * fixed from when the card is prepared until it is credited, so the dialog, the toast and the
     * credit all show the same number.
     */
    int Scratch_point =10;
    int point_for_install=50;
    /**
     * Default bonus amount, replaced by the database value whenever the listener receives data.
     */
    float dollar_for_install=0.01f;
    /**
     * Wait in minutes before scratching may resume after the bonus card, replaced by the database
     * value.
     */
    long break_time=30;

    TextView card_left;

    TextView tv_point;

    ScratchCardLayout scratchCardLayout;

    private AppLovinAd loadedAd;

    private StartAppAd startAppAd;

    /**
     * Only the length of this array is read, as the wrap limit for sketch; the switch in
     * setcardImage picks the drawables directly.
     */
    private static final Integer[] SKETCH = {R.drawable.card_one, R.drawable.card_two, R.drawable.card_three,
            R.drawable.card_four};
    /**
     * True from the first countdown tick until onFinish. It tells onBackPressed and onDestroy
     * whether countDownTimer exists and needs cancelling; the field is null before any countdown
     * starts.
     */
    boolean isRunning=false;
    /**
     * Kept so onDestroy can detach the same listener instance from the database.
     */
    ValueEventListener databaseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // initViews must run first because setcardImage writes to tv_scratch_point and the image
        // views that initViews looks up.
        initViews();
        initSketch();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        // The Up button starts MainActivity and finishes this screen instead of using default Up
        // navigation; a running countdown is then cancelled in onDestroy.
        if(id== android.R.id.home){
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {


        // CONNECT WITH XML
        img1=findViewById(R.id.img1);
        img2=findViewById(R.id.img2);
        img3=findViewById(R.id.img3);
        img4=findViewById(R.id.img4);
        img5=findViewById(R.id.img5);
        img6=findViewById(R.id.img6);
        img7=findViewById(R.id.img7);
        img8=findViewById(R.id.img8);
        tv_point=findViewById(R.id.tv_point);
        tv_dollar=findViewById(R.id.tv_dollar);
        card_left=findViewById(R.id.card_left);
        timer=findViewById(R.id.timer);
        tv_scratch_point=findViewById(R.id.tv_scratch_point);



        // The listener sits on the database root, so it fires once with the current data and again
        // after any change anywhere below it.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Concatenating with an empty string accepts the value whether it is stored as a
                // number or as text. A missing child yields the text "null", which
                // Float.parseFloat rejects with a NumberFormatException.
                String dollarInstall=""+snapshot.child("dollar_for_install").getValue();
                dollar_for_install= Float.parseFloat(dollarInstall);
                // The database returns whole numbers as Long, so this cast works for values like
                // 30. A missing child gives null, which throws when unboxed into the long field.
                break_time=(Long)snapshot.child("break_time").getValue();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Load Applovin Ads
        AppLovinSdk.getInstance(this).getAdService()
                .loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        // Holds the most recent interstitial received; countdown's onFinish
                        // replaces it with a freshly loaded one.
                        loadedAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {

                    }
                });



        // Load Start.io Ads
        startAppAd = new StartAppAd(getApplicationContext());
        startAppAd.loadAd();
    }
    /**
     * Registers the completion callback before setcardImage prepares and enables the first card.
     */
    private void initSketch() {
        scratchCardLayout = findViewById(R.id.scratchCard);
        scratchCardLayout.setScratchListener(this);
        setcardImage();

    }
    /**
     * Required by ScratchListener; progress updates are ignored.
     */
    @Override
    public void onScratchProgress(@NonNull ScratchCardLayout scratchCardLayout, int i) {

    }

    @Override
    public void onScratchComplete() {
        scratchCardLayout._$_clearFindViewByIdCache();
        // Disabling the layout stops further scratching while the dialog and countdown run. Only
        // setcardImage enables it again, so the bonus card stays disabled after it is paid.
        scratchCardLayout.setScratchEnabled(false);

        // Values above 11 are reached only after the bonus card's countdown has incremented the
        // counter to 12.
        if(currentScratch >= 0 && currentScratch <=11){

            // The ranges in the following if statements do not overlap, so exactly one dialog
            // opens for each value from 0 to 11.
            if(currentScratch >= 0 && currentScratch <=2){
                startAppAd.showAd(getApplicationContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCard.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                final TextView wincointext=dialogView.findViewById(R.id.wincointext);
                Button collectid=dialogView.findViewById(R.id.collectid);
                wincointext.setText("Congratulation \n You Win "+String.valueOf(Scratch_point)+" point");
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                // A transparent window background lets only the inflated layout's own shape show.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                // Once the dialog is non-cancelable, back presses and outside touches cannot close
                // it, so the collect button is the only way forward.
                alertDialog.setCancelable(false);
                collectid.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        alertDialog.dismiss();
                        // sketch advances now, and the new design is applied when countdown's
                        // onFinish calls setcardImage.
                        sketch++;

                        showads();
                    }
                });
                alertDialog.show();
            }
            // Cards 3, 6 and 9 go through showaplovinads, and the other point cards go through
            // showads. Both start the same ten-second countdown and differ only in whether the ad
            // call comes before or after it.
            if(currentScratch==3){
                startAppAd.showAd(getApplicationContext());
                AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCard.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                final TextView wincointext=dialogView.findViewById(R.id.wincointext);
                Button collectid=dialogView.findViewById(R.id.collectid);
                wincointext.setText("Congratulation \n You Win "+String.valueOf(Scratch_point)+" point");
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                collectid.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        alertDialog.dismiss();
                        sketch++;

                        showaplovinads();
                    }
                });
                alertDialog.show();
            }
            if(currentScratch>=4 && currentScratch <=5){
                startAppAd.showAd(getApplicationContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCard.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                final TextView wincointext=dialogView.findViewById(R.id.wincointext);
                Button collectid=dialogView.findViewById(R.id.collectid);
                wincointext.setText("Congratulation \n You Win "+String.valueOf(Scratch_point)+" point");
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                collectid.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        alertDialog.dismiss();
                        sketch++;

                        showads();
                    }
                });
                alertDialog.show();
            }
            if(currentScratch==6){
                startAppAd.showAd(getApplicationContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCard.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                final TextView wincointext=dialogView.findViewById(R.id.wincointext);
                Button collectid=dialogView.findViewById(R.id.collectid);
                wincointext.setText("Congratulation \n You Win "+String.valueOf(Scratch_point)+" point");
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                collectid.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        alertDialog.dismiss();
                        sketch++;

                        showaplovinads();
                    }
                });
                alertDialog.show();
            }
            if(currentScratch>=7 && currentScratch <=8){
                startAppAd.showAd(getApplicationContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCard.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                final TextView wincointext=dialogView.findViewById(R.id.wincointext);
                Button collectid=dialogView.findViewById(R.id.collectid);
                wincointext.setText("Congratulation \n You Win "+String.valueOf(Scratch_point)+" point");
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                collectid.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        alertDialog.dismiss();
                        sketch++;

                        showads();
                    }
                });
                alertDialog.show();
            }
            if(currentScratch==9){
                startAppAd.showAd(getApplicationContext());
                AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCard.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                final TextView wincointext=dialogView.findViewById(R.id.wincointext);
                Button collectid=dialogView.findViewById(R.id.collectid);
                wincointext.setText("Congratulation \n You Win "+String.valueOf(Scratch_point)+" point");
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                collectid.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        alertDialog.dismiss();
                        sketch++;

                        showaplovinads();
                    }
                });
                alertDialog.show();
            }
            if(currentScratch==10){
                startAppAd.showAd(getApplicationContext());

                AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCard.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                final TextView wincointext=dialogView.findViewById(R.id.wincointext);
                Button collectid=dialogView.findViewById(R.id.collectid);
                wincointext.setText("Congratulation \n You Win "+String.valueOf(Scratch_point)+" point");
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                collectid.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        alertDialog.dismiss();
                        sketch++;

                        showads();
                    }
                });
                alertDialog.show();
            }
            // The last card uses the dollar layout and shows the bonus amount, for example "$
            // 0.01" with the default value.
            if(currentScratch==11){

                startAppAd.showAd(getApplicationContext());
                AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCard.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                final TextView wincointext=dialogView.findViewById(R.id.wincointext);
                Button collectid=dialogView.findViewById(R.id.collectid);
                wincointext.setText("Collect your \n $ "+String.valueOf(dollar_for_install)+"  Bonus ! ");
                collectid.setText("Get Bonus");
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                collectid.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        alertDialog.dismiss();
                        sketch++;
                        // Starts the two-minute bonus countdown. Its finish handler never calls
                        // setcardImage, so no new card is prepared.
                        showadsforclick();
                    }
                });
                alertDialog.show();
            }


        }
        else{
            // The counter is read in onResume and changed only on countdown finish, so this toast
            // appears for every completion once 12 cards are credited.
            Toast.makeText(this, "No More Card Left....", Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Prepares the next card: clears the scratched area, wraps the design index, re-enables
     * scratching, draws a new prize and applies the design's cover and eight images.
     */
    private void setcardImage() {
        scratchCardLayout.resetScratch();
        // For example, collecting a prize on design 3 makes sketch 4, which equals SKETCH.length,
        // so design 0 is shown next.
        if(sketch==SKETCH.length){
            sketch=0;
        }
        scratchCardLayout.setScratchEnabled(true);

        // The prize is redrawn here, so it changes each time a card is prepared, including the
        // first one from onCreate.
        genarateRandom();


        Math.random();

        // Each design sets its own cover drawable and a different run through the img1 to img14
        // pictures.
        switch (sketch){
            case 0:
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_one));
                img1.setImageResource(R.drawable.img1);
                img2.setImageResource(R.drawable.img2);
                img3.setImageResource(R.drawable.img3);
                img4.setImageResource(R.drawable.img4);
                img5.setImageResource(R.drawable.img5);
                img6.setImageResource(R.drawable.img6);
                img7.setImageResource(R.drawable.img7);
                img8.setImageResource(R.drawable.img8);
                break;

            case 1:
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_two));
                img1.setImageResource(R.drawable.img9);
                img2.setImageResource(R.drawable.img10);
                img3.setImageResource(R.drawable.img11);
                img4.setImageResource(R.drawable.img12);
                img5.setImageResource(R.drawable.img13);
                img6.setImageResource(R.drawable.img14);
                img7.setImageResource(R.drawable.img1);
                img8.setImageResource(R.drawable.img2);
                break;
            case 2:
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_three));
                img1.setImageResource(R.drawable.img3);
                img2.setImageResource(R.drawable.img4);
                img3.setImageResource(R.drawable.img5);
                img4.setImageResource(R.drawable.img6);
                img5.setImageResource(R.drawable.img7);
                img6.setImageResource(R.drawable.img8);
                img7.setImageResource(R.drawable.img9);
                img8.setImageResource(R.drawable.img10);
                break;
            case 3:
                scratchCardLayout.setScratchDrawable(getResources().getDrawable(R.drawable.card_four));
                img1.setImageResource(R.drawable.img11);
                img2.setImageResource(R.drawable.img12);
                img3.setImageResource(R.drawable.img13);
                img4.setImageResource(R.drawable.img14);
                img5.setImageResource(R.drawable.img1);
                img6.setImageResource(R.drawable.img2);
                img7.setImageResource(R.drawable.img3);
                img8.setImageResource(R.drawable.img4);
                break;
        }
        Log.i("123321", "current:" + sketch);
    }
    private void genarateRandom() {
        // Math.random returns a value in [0, 1), so the added part is 0 to 9. For example, 0.73
        // becomes 7.3, is truncated to 7, and gives a prize of 17.
        Scratch_point =10+ (int)(Math.random()*10);
        tv_scratch_point.setText("  "+Scratch_point+"\nCoins!");



    }
    /**
     * The time is stored as a decimal string in the separate "scratchtime" preferences file. With
     * the default break of 30 minutes, 1,800,000 ms is added to the current time.
     */
    public void waitforscratch(){
        // break_time is in minutes: multiply by 60 to get seconds
        // and by 1000 to get milliseconds
        long nextTimeInMillis=System.currentTimeMillis()+((break_time*60)*(1000));
        SharedPreferences sharedPreferences = getSharedPreferences("scratchtime", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("scratchtime",nextTimeInMillis+"");
        editor.apply();

    }
    /**
     * Starts the ten-second countdown that credits the point card, then shows an interstitial.
     */
    public void showads()
    {

        countdown();

        StartAppAd.showAd(getApplicationContext());
    }
    public void showaplovinads()
    {

        StartAppAd.showAd(getApplicationContext());
        countdown();

    }
    /**
     * Shows an interstitial and starts the longer countdown that pays the dollar bonus.
     */
    public void showadsforclick()
    {
        StartAppAd.showAd(getApplicationContext());
        countdownforclick();
    }
    void countdown()
    {
        // The countdown runs 10,000 ms with a tick every 1,000 ms. Each tick shows the remaining
        // whole seconds, truncated, so 9,999 ms remaining displays as 9.
        countDownTimer = new CountDownTimer(10*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // show the remaining seconds
                String v=String.valueOf(millisUntilFinished/1000);
                timer.setVisibility(View.VISIBLE);
                timer.setText(v);
                isRunning=true;
            }

            @Override
            public void onFinish() {


                timer.setVisibility(View.GONE);
                isRunning=false;
                // The credit is made before setcardImage runs at the end, because setcardImage
                // redraws Scratch_point for the next card.
                currentScratch++;
                point=point+Scratch_point;

                // Both values go to the same "FreeBDT" file with apply(), which writes
                // asynchronously. The on-screen counters are refreshed only when onResume reads
                // them back.
                SharedPreferences sharedPreferences = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("currentScratch",currentScratch);
                editor.apply();

                SharedPreferences sharedPreferences2 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putInt("point",point);
                editor2.apply();

                // Loads a fresh interstitial into loadedAd for later use.
                AppLovinSdk.getInstance(getApplicationContext()).getAdService()
                        .loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                            @Override
                            public void adReceived(AppLovinAd ad) {
                                loadedAd = ad;
                            }

                            @Override
                            public void failedToReceiveAd(int errorCode) {

                            }
                        });
                MDToast.makeText(ScratchCard.this ,"Congratulation \n You Win "+String.valueOf(Scratch_point)+" point",Toast.LENGTH_LONG).show();
                // Prepares the next card with the design already advanced by the collect click.
                setcardImage();
            }
        }.start();
    }

    void countdownforclick()
    {
        // The countdown runs 2 × 60 × 1000 = 120,000 ms, so the display counts down from 119
        // seconds.
        countDownTimer = new CountDownTimer(2*60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // show the remaining seconds
                String v=String.valueOf(millisUntilFinished/1000);
                timer.setVisibility(View.VISIBLE);
                timer.setText(v);
                isRunning=true;
            }

            @Override
            public void onFinish() {
                // Records the resume time from the moment the bonus countdown ends, not from when
                // the card was scratched.
                waitforscratch();
                timer.setVisibility(View.GONE);
                isRunning=false;
                currentScratch++;

                SharedPreferences sharedPreferences = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("currentScratch",currentScratch);
                editor.apply();


                // The bonus is added in float arithmetic; for example, a total of 0.5 plus 0.01 is
                // stored as approximately 0.51.
                dollarcount=dollarcount+dollar_for_install;
                SharedPreferences sharedPreferences3 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor3 = sharedPreferences3.edit();
                editor3.putFloat("dollarcount",dollarcount);
                editor3.apply();

                startAppAd.showAd(getApplicationContext());
                MDToast.makeText(ScratchCard.this ,"Congratulation \n You Win $ "+String.valueOf(dollar_for_install)+" as Bonus",Toast.LENGTH_LONG).show();
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Cancelling a running countdown means its onFinish never runs, so a card left
        // mid-countdown is neither counted nor credited.
        if(isRunning){

            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            countDownTimer.cancel();
        }else
        {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {

        // Reloads all three totals on every resume, so values saved by the finish handlers show up
        // here; missing keys default to 0.
        SharedPreferences sharedPreferences = getSharedPreferences("FreeBDT", MODE_PRIVATE);
        currentScratch= sharedPreferences.getInt("currentScratch",0);
        // The counter is shown against the fixed total, for example "3/11" after three cards.
        card_left.setText(String.valueOf(currentScratch)+"/11");

        SharedPreferences sharedPreferencespoint = getSharedPreferences("FreeBDT", MODE_PRIVATE);
        point= sharedPreferencespoint.getInt("point",0);
        tv_point.setText(String.valueOf(point));


        SharedPreferences sharedPreferences3 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
        dollarcount= sharedPreferences3.getFloat("dollarcount",0f);
        // The pattern keeps at most two fraction digits, so a total of 3.14159 shows as "$ 3.14".
        DecimalFormat df = new DecimalFormat("##.##");
        tv_dollar.setText("$ "+df.format(dollarcount));



        super.onResume();
    }

    /**
     * Required by ScratchListener; no action is taken when scratching starts.
     */
    @Override
    public void onScratchStarted() {

    }

    @Override
    protected void onDestroy() {
        // The isRunning guard avoids calling cancel on a timer that was never created.
        if (isRunning) {
            countDownTimer.cancel();
        }
        // Removing the listener stops database updates from writing into this activity after it is
        // destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
