/*
 * Runs a timed reward screen for opening a news link. Each tap on the read button shows a reward
 * dialog, and collecting it starts a countdown and opens the link held in readnews_link2 in an
 * outside viewer. Reward sizes, the link and a break length come from a live Firebase listener
 * registered in onCreate. The completed-read count, point total and dollar total are loaded from
 * the "FreeBDT" preferences in onResume. The first eleven reads use a 40-second timer worth
 * readnews_point each; the twelfth uses a 120-second timer worth point_for_install and records
 * when a break ends, while coming back to the screen during a timer cancels it with no reward.
 */
package com.lannemex.freebdt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

/**
 * All state sits in fields shared by the click handler, the two timers and the lifecycle methods;
 * the Firebase callbacks and the CountDownTimer callbacks run on the main thread, so these fields
 * are never touched from two threads at once.
 */
public class ReadNews2 extends AppCompatActivity {
    private TextView tv_readnews, tv_readnewscount, tv_point, tv_dollar;
    CountDownTimer countDownTimer;
    private LinearLayout readnews;
    /**
     * Number of reads already completed, loaded in onResume and written back by each timer's
     * onFinish; 0 to 11 select a dialog, and 12 or more block further reads.
     */
    int readnewscount2;
    /**
     * point is the running total kept in preferences; point_for_install and readnews_point are the
     * reward sizes supplied by the database listener and stay 0 until it first answers.
     */
    int point, point_for_install, readnews_point;
    /**
     * Break length in hours, read from the database and turned into an end time only by
     * waitforreadnews.
     */
    long break_time;
    /**
     * Becomes true on a timer's first tick and false when it finishes or is cancelled; lifecycle
     * and navigation methods check it before cancelling countDownTimer.
     */
    boolean isRunning = false;
    /**
     * Kept so that onDestroy can detach the same listener instance from the database root.
     */
    ValueEventListener databaseListener;
    /**
     * Loaded from preferences only to be shown; no code here changes it.
     */
    float dollarcount;
    /**
     * Only readnews_link2 is read by this screen, and the listener overwrites its initial value as
     * soon as the database answers.
     */
    String readnews_link1, readnews_link2 = "https://readnews.example", readnews_link3, readnews_link4, readnews_link5, readnews_link6, readnews_link7, readnews_link8, readnews_link9, readnews_link10, readnews_link11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_news2);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar= getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        tv_readnews= findViewById(R.id.tv_readnews);
        readnews= findViewById(R.id.readnews);
        tv_readnewscount= findViewById(R.id.tv_readnewscount);
        tv_point= findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);

        // Listening on the database root delivers the current data once and then again on every
        // change. Each delivery overwrites the link, break length and both reward sizes. A change
        // that arrives while a timer runs therefore alters the reward that onFinish adds, because
        // onFinish reads the field only when it fires.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Appending an empty string turns any stored value into text. A missing key
                // becomes the text "null", which makes the parseInt calls below throw, so both
                // keys must hold whole numbers.
                String pointinstall = dataSnapshot.child("point_for_install").getValue() +"";
                String readnewspoint = dataSnapshot.child("readnews_point").getValue() +"";

                // A missing link key would leave the text "null" here, replacing the initial link.
                readnews_link2 = dataSnapshot.child("readnews_link2").getValue() +"";
                // The database hands back whole numbers as Long, so this cast needs
                // readnews_break_time to be stored as an integer and not as text or a decimal.
                break_time = (Long) dataSnapshot.child("readnews_break_time").getValue();
                point_for_install = Integer.parseInt(pointinstall);
                readnews_point = Integer.parseInt(readnewspoint);
            }

            // When the read is cancelled the handler does nothing, so the fields keep their
            // earlier values, or their defaults if no data ever arrived.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        readnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only counts 0 through 11 open a dialog. After the twelfth read, onFinish raises
                // the count to 12 and the else branch below answers every tap.
                if(readnewscount2>=0&&readnewscount2<=11){
                    // Count 0 means no read done yet; finishing this read's 40-second timer moves
                    // the count to 1.
                    if (readnewscount2==0) {
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        // The activity's content frame is passed to the inflater only so the
                        // dialog layout's size parameters resolve; attachToRoot is false, so the
                        // view is not added to the screen itself.
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        // The reward shown is the value held at the moment of the tap, so the text
                        // reads 0 if the database has not answered yet.
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        // A transparent window background lets the inflated layout's own shape
                        // show instead of the default dialog frame; getWindow is valid here
                        // because create() has already run.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // Making the dialog non-cancelable means only the collect button closes
                        // it, so the user cannot dismiss it by tapping outside or pressing back.
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The timer starts before the link opens so it is already counting
                                // while the outside viewer is in front. Returning to this screen
                                // early fires onResume, which cancels the timer and awards
                                // nothing. The reward only lands if the user stays away for the
                                // full 40 seconds.
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                // ACTION_VIEW hands the parsed link to whatever app handles it,
                                // usually a browser.
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                // The toast is posted after startActivity, so it appears over the
                                // app that is opening the link.
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }
                    // Count 1: one read done; the same point dialog, timer and link run, and a
                    // full wait moves the count to 2.
                    if(readnewscount2==1){
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }

                    // Count 2; a completed wait raises it to 3 and adds readnews_point once more.
                    if(readnewscount2==2){
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }
                    // Count 3; a completed wait raises it to 4.
                    if(readnewscount2==3){
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }
                    // Count 4; a completed wait raises it to 5.
                    if(readnewscount2==4){
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }
                    // Count 5; a completed wait raises it to 6.
                    if(readnewscount2==5){
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }
                    // Count 6; a completed wait raises it to 7.
                    if(readnewscount2==6){
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }
                    // Count 7; a completed wait raises it to 8.
                    if(readnewscount2==7){
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }
                    // Count 8; a completed wait raises it to 9.
                    if(readnewscount2==8){
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }
                    // Count 9; a completed wait raises it to 10.
                    if(readnewscount2==9){
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }
                    // Count 10 is the last point read; a completed wait raises it to 11, which
                    // switches the next tap to the bonus dialog below.
                    if(readnewscount2==10){
                        //Start of Dialogueforpoint
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        bonus_text.setText("Congratulation \n You Win " +String.valueOf(readnews_point) + " point");
                        builder.setView(dialogeView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of Dialogueforpoint
                    }
                    // Count 11 is the final slot. It uses a different layout and the two-minute
                    // timer, and its reward is point_for_install instead of readnews_point.
                    if(readnewscount2==11){
                        //Start of DialogueforDollar
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews2.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogeView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                        TextView bonus_text= dialogeView.findViewById(R.id.wincointext);
                        Button collectid= dialogeView.findViewById(R.id.collectid);
                        // The bonus amount shown is point_for_install as it stands at tap time, 0
                        // before the database has answered.
                        bonus_text.setText("Collect your  \n " + String.valueOf(point_for_install)+ " Bonus !");
                        // The button label is set in code, overriding whatever text the bonus
                        // layout gives it.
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
                                // This starts the 120-second timer, whose onFinish also stores the
                                // end of the break period.
                                showadsforclick();
                                Uri uri = Uri.parse(readnews_link2);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //End of DialogueforDollar
                    }
                }else{
                    // Reached once the count passes 11; the counter only drops if something
                    // outside this screen rewrites the stored value.
                    MDToast.makeText(getApplicationContext(), "No More for Now", MDToast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * A thin wrapper that starts the 40-second point timer; it replaces countDownTimer with the
     * new timer.
     */
    public void showad() {
        countdown();
    }
    /**
     * A thin wrapper that starts the 120-second bonus timer.
     */
    public void showadsforclick() {
        countdownforclick();
    }
    @Override
    protected void onResume() {
        // All three preference handles in this method open the same "FreeBDT" file. Reloading here
        // keeps the count and totals current after another screen or a finished timer has changed
        // them.
        SharedPreferences shfileid = getSharedPreferences("FreeBDT", MODE_PRIVATE);
        readnewscount2 = shfileid.getInt("readnewscount2", 0);
        // After three completed reads the label reads "3/11".
        tv_readnewscount.setText(String.valueOf(readnewscount2) + "/11");

        SharedPreferences sharedPreferences = getSharedPreferences("FreeBDT", Context.MODE_PRIVATE);
        point = sharedPreferences.getInt("point",0);
        tv_point.setText(String.valueOf(point));

        SharedPreferences dollarget = getSharedPreferences("FreeBDT", MODE_PRIVATE);
        dollarcount = dollarget.getFloat("dollarcount", 0);
        // The pattern drops trailing zeros and keeps at most two decimals. For example 3.456 shows
        // as "$ 3.46" and 2.5 as "$ 2.5".
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        tv_dollar.setText("$ "+decimalFormat.format(dollarcount));

        super.onResume();
        // Coming back from the outside viewer before the timer ends lands here. The timer is
        // cancelled, the button is restored, and neither the count nor the points change.
        if (isRunning) {
            countDownTimer.cancel();
            isRunning = false;
            tv_readnews.setText("Read News");
            readnews.setEnabled(true);
            readnews.setClickable(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow and the back button behave alike: both open the selection screen and close
        // this one.
        if (item.getItemId() == android.R.id.home) {
            if(isRunning){
                startActivity(new Intent(getApplicationContext(),ReadNewsSelection.class));
                finish();
                // Calling finish does not stop a CountDownTimer. Cancelling it keeps onFinish from
                // later awarding points and touching views of a finished activity.
                countDownTimer.cancel();
            }else{
                startActivity(new Intent(getApplicationContext(),ReadNewsSelection.class));
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Same navigation as the up arrow; a running timer is cancelled so no reward is granted
        // after leaving.
        if (isRunning) {
            startActivity(new Intent(getApplicationContext(),ReadNewsSelection.class));
            finish();
            countDownTimer.cancel();
        } else {
            startActivity(new Intent(getApplicationContext(),ReadNewsSelection.class));
            finish();
        }
    }
    void countdown() {
        // The timer lasts 40,000 ms and ticks every 1,000 ms, so the button label counts down in
        // whole seconds.
        countDownTimer = new CountDownTimer(40000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the fraction; for example, 25,400 ms left shows as "25".
                String remaining = String.valueOf(millisUntilFinished / 1000);
                tv_readnews.setText(remaining);

                // The button is disabled on every tick so a second read cannot start while this
                // one counts down.
                readnews.setEnabled(false);
                readnews.setClickable(false);
                // isRunning is set inside onTick, so it only becomes true once the first tick has
                // been delivered.
                isRunning = true;
            }

            @Override
            public void onFinish() {
                isRunning = false;

                tv_readnews.setText("Read News");
                readnews.setEnabled(true);
                readnews.setClickable(true);

                // The count goes up by one, for example from 4 to 5, and is saved at once so that
                // onResume reloads the new value.
                readnewscount2++;
                // With a total of 100 and a readnews_point of 5, the total becomes 105 before it
                // is stored.
                point+=readnews_point;
                SharedPreferences sharedPreferences = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor itemCountEditor = sharedPreferences.edit();
                itemCountEditor.putInt("readnewscount2", readnewscount2);
                // apply writes to disk in the background, while the in-memory preferences change
                // at once, so the next read of the file sees the new value.
                itemCountEditor.apply();

                SharedPreferences sharedPreferencess = getSharedPreferences("FreeBDT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferencess.edit();
                editor.putInt("point",point);
                editor.apply();

                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win " +String.valueOf(readnews_point) + " point", MDToast.LENGTH_LONG).show();
            }
        }.start();
    }

    void countdownforclick() {
        // The timer lasts 120,000 ms, ticking each second; it shows 119 down to 0 in the same way
        // as the 40-second timer.
        countDownTimer = new CountDownTimer(120000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {

                String remaining = String.valueOf(millisUntilFinished / 1000);
                tv_readnews.setText(remaining);

                readnews.setEnabled(false);
                readnews.setClickable(false);
                isRunning = true;
            }

            @Override
            public void onFinish() {
                // The break end is computed before anything else, so it counts from the moment
                // this final timer finishes.
                waitforreadnews();
                isRunning = false;

                tv_readnews.setText("Read News");
                readnews.setEnabled(true);
                readnews.setClickable(true);

                // This moves the count from 11 to 12, so every later tap reaches the "No More for
                // Now" branch.
                readnewscount2++;

                SharedPreferences registerclaim = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor itemRegisterClaimEditor = registerclaim.edit();
                itemRegisterClaimEditor.putInt("readnewscount2", readnewscount2);
                itemRegisterClaimEditor.apply();

                // The bonus is added to the point total, not to dollarcount, even though the toast
                // shows it with a dollar sign.
                point+=point_for_install;
                SharedPreferences sharedPreferencess = getSharedPreferences("FreeBDT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferencess.edit();
                editor.putInt("point",point);
                editor.apply();

                MDToast.makeText(getApplicationContext(), "Congratulation \n You Win $" +String.valueOf(point_for_install) + " as Bonus", MDToast.LENGTH_LONG).show();
            }
        }.start();
    }

    /**
     * Turns break_time from hours into milliseconds and stores the moment the break ends.
     */
    public void waitforreadnews() {
        // break_time is given in hours
        long current_time = System.currentTimeMillis();
        // Hours become milliseconds through 60 × 60 × 1000; a break_time of 2 adds 7,200,000 ms to
        // the current time.
        long finish_time = current_time + break_time*60*60*1000;
        // The end time goes into its own "readnewstime2" preferences file, stored as decimal text
        // under a key of the same name.
        SharedPreferences shares = getSharedPreferences("readnewstime2",MODE_PRIVATE);
        SharedPreferences.Editor editor = shares.edit();
        editor.putString("readnewstime2", finish_time +"");
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        // The isRunning check also keeps cancel from being called on a timer that was never
        // created, because only the countdown methods assign countDownTimer and set isRunning.
        if (isRunning) {
            countDownTimer.cancel();
        }
        // Detaching the listener stops database changes from writing into this activity's fields
        // after it is gone; it must be the same instance that onCreate registered.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
