/*
 * Runs a timed news-reading reward task: each tap on the readnews view shows a reward dialog, and
 * its Collect button opens a link in another app while a countdown runs. When the countdown
 * finishes, points are credited. Payout values, the link and the break length come from a live
 * listener on the Firebase database root, which overwrites the field defaults whenever data
 * arrives. The step counter and point total live in the "FreeBDT" preferences: onResume loads
 * them, and each timer's onFinish writes them back. Returning to this screen before a countdown
 * ends cancels it, so credit depends on staying away for the whole countdown. The step at counter
 * 11 pays the install bonus and records a block-until time in a separate preferences file.
 */
package com.lannemex.freebdt;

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
 * Holds one screen's state: the current timer, whether it is running, the remote settings and the
 * cached progress values, all used from the main thread by UI and timer callbacks.
 */
public class ReadNews1 extends AppCompatActivity {

    /**
     * tv_readnews doubles as the button label and the seconds-left display, tv_readnewscount shows
     * "n/11", and the other two show the point and dollar totals.
     */
    private TextView tv_readnews,tv_readnewscount,tv_point,tv_dollar;
    private LinearLayout readnews;
    /**
     * Points per ordinary read; stays 20 only until the database delivers readnews_point.
     */
    int readnews_point=20;
    /**
     * Steps already completed, loaded from preferences in onResume: 0 to 10 are ordinary reads, 11
     * is the bonus step, and 12 or more (or negative) only gives the "No More for Now" toast.
     */
    int readnewscount1;
    /**
     * Running point total, kept in step with the "point" preference by both timers' onFinish.
     */
    int point;
    /**
     * Only read from preferences and displayed here; nothing in this class changes it.
     */
    float dollarcount;
    /**
     * Length of the break in hours, replaced by readnews_break_time from the database and turned
     * into milliseconds by waitforreadnews.
     */
    long break_time=4;
    /**
     * Default link, replaced by the database's readnews_link1; every Collect button opens whatever
     * value this field holds at click time.
     */
    String readnews_link1= "https://readnews.example";
    /**
     * Bonus paid at step 11; it is 0 until the database delivers point_for_install.
     */
    int point_for_install;
    /**
     * Only the most recently started timer is kept, so every cancel call reaches only that one.
     */
    CountDownTimer countDownTimer;
    /**
     * Becomes true only inside a timer's onTick, so whenever it is true countDownTimer is
     * non-null; that is why each cancel call is guarded by this flag.
     */
    boolean isRunning= false;
    /**
     * Kept so onDestroy can detach the same listener object from the database.
     */
    ValueEventListener databaseListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_news1);

        // The toolbar becomes the action bar, and its up arrow is handled as android.R.id.home in
        // onOptionsItemSelected.
        Toolbar toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab= getSupportActionBar();
        if (ab!=null){
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
        tv_readnews= findViewById(R.id.tv_readnews);
        readnews= findViewById(R.id.readnews);
        tv_readnewscount= findViewById(R.id.tv_readnewscount);
        tv_point= findViewById(R.id.tv_point);
        tv_dollar=findViewById(R.id.tv_dollar);




        // A value listener on the root fires once with the current data and again on every later
        // change, so payouts and the link can change mid-session; a timer's onFinish uses the
        // value current at finish time, not the one shown when the dialog was built.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Concatenating with "" turns whatever the database returns (a Long for whole
                // numbers) into text for Integer.parseInt, so both children must hold whole
                // numbers within int range.
                String pointinstall= ""+ dataSnapshot.child("point_for_install").getValue();
                String readnewspoint= ""+ dataSnapshot.child("readnews_point").getValue();


                // The link is stored as text and is parsed into a Uri only when a Collect button
                // is pressed.
                readnews_link1= ""+ dataSnapshot.child("readnews_link1").getValue();
                // The direct cast requires readnews_break_time to be stored as a whole number,
                // which the database client returns as a Long.
                break_time= (long) dataSnapshot.child("readnews_break_time").getValue();
                point_for_install=Integer.parseInt(pointinstall);
                // Both parsed values take effect on the next dialog text and the next onFinish.
                readnews_point=Integer.parseInt(readnewspoint);
            }

            // Errors are ignored, so the fields keep the defaults or the last values received.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



        // The counter decides which of two dialogs is shown; the counter itself changes only when
        // a countdown finishes, never on the click.
        readnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counters 0 to 11 get a dialog, and any other value falls to the toast in the
                // else branch.
                if (readnewscount1>=0 && readnewscount1<=11){
                    //1
                    if (readnewscount1==0){
                        // Counters 0 to 10 run identical blocks, and only the value of
                        // readnewscount1 selects which one runs. The AlertDialog needs the
                        // activity as its context for theming, while the inflater uses the
                        // application context.
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        // Inflating against the content view with attachToRoot false resolves the
                        // layout's root parameters without adding the view to the screen; the
                        // dialog then owns it.
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        // With readnews_point at 20 the text reads "Congratulation", then a line
                        // break, then "You Win 20 point".
                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        // A transparent window background lets only the inflated layout's own
                        // background show around the content.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // With cancelable off, neither the back key nor an outside tap closes the
                        // dialog, so Collect is the only way out.
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The order matters: the timer starts before the viewer opens, so
                                // the countdown runs while the user is in the other app, and
                                // onResume cancels it if they return early.
                                alertDialog.dismiss();
                                showad();
                                // The Uri is built from the field at click time, so a link changed
                                // by the database after the dialog opened is still used.
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                // The toast is queued after startActivity and may show over the
                                // app that was just opened.
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //2
                    if (readnewscount1==1){
                        // Second of the identical read steps; after the first countdown finishes
                        // the counter is 1, so only this block runs on the next tap.
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //3
                    if (readnewscount1==2){
                        // Each read step needs a full countdown: tapping is impossible while a
                        // timer runs because onTick keeps the readnews view disabled.
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //4
                    if (readnewscount1==3){
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //5
                    if (readnewscount1==4){
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //6
                    if (readnewscount1==5){
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //7
                    if (readnewscount1==6){
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //8
                    if (readnewscount1==7){
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //9
                    if (readnewscount1==8){
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //10
                    if (readnewscount1==9){
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //11
                    if (readnewscount1==10){
                        // Last ordinary read step (counter 10); once its countdown finishes the
                        // counter is 11 and the next tap reaches the bonus block.
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        wintext.setText("Congratulation \n You Win "+String.valueOf(readnews_point)+ " point");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showad();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                    //12
                    if (readnewscount1==11){
                        // The bonus step uses the dialogue_for_dollar layout but looks up the same
                        // two view ids, so that layout must also contain wincointext and
                        // collectid.
                        AlertDialog.Builder builder= new AlertDialog.Builder(ReadNews1.this);
                        ViewGroup viewGroup= findViewById(android.R.id.content);
                        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar,viewGroup,false);

                        TextView wintext= dialogview.findViewById(R.id.wincointext);

                        Button collect = dialogview.findViewById(R.id.collectid);

                        // With point_for_install at 50 this shows "Collect your", a line break,
                        // then "50 Bonus !".
                        wintext.setText("Collect your "+"\n "+String.valueOf(point_for_install)+" Bonus !");
                        // Only this step renames the button; every other dialog keeps the layout's
                        // own label.
                        collect.setText("Get Bonus");

                        builder.setView(dialogview);
                        final AlertDialog alertDialog= builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                // The bonus path starts the 120-second timer instead of the
                                // 40-second one, and its finish also records the break time.
                                showadsforclick();
                                Uri uri=Uri.parse(readnews_link1);
                                Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                }else {
                    // Reached once the bonus step has completed (counter 12), and also for any
                    // negative stored value.
                    MDToast.makeText(getApplicationContext(),"No More for Now",Toast.LENGTH_SHORT).show();
                }






            }
        });

    }

    /**
     * Starts the 40-second read countdown; its only caller is the Collect handler of an ordinary
     * read step.
     */
    public void showad() {

        countdown();

    }

    /**
     * Starts the 120-second bonus countdown; its only caller is the counter 11 Collect handler.
     */
    public void showadsforclick() {

        countdownforclick();

    }


    @Override
    protected void onResume() {

        // Progress is reloaded on every resume, so values written by a finished timer or elsewhere
        // in the app are shown; for example, a count of 3 displays "3/11".
        readnewscount1=getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("readnewscount1",0);
        tv_readnewscount.setText(String.valueOf(readnewscount1)+"/"+"11");

        point=getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("point",0);
        tv_point.setText(String.valueOf(point));

        dollarcount=getSharedPreferences("FreeBDT",MODE_PRIVATE).getFloat("dollarcount",0);
        // "##.##" keeps at most two decimals and drops trailing zeros, so 3.5 shows as "$ 3.5".
        tv_dollar.setText("$ "+new DecimalFormat("##.##").format(dollarcount));

        super.onResume();
        // Returning before the countdown ends forfeits the step. For example, coming back after 25
        // of 40 seconds cancels the timer, leaves the counter and points unchanged, and re-enables
        // the view for another try. On the first resume after onCreate the flag is still false.
        if (isRunning){
            countDownTimer.cancel();
            isRunning=false;
            tv_readnews.setText("Read News");
            readnews.setEnabled(true);
            readnews.setClickable(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow is handled; every other item goes straight to the superclass.
        switch (item.getItemId()){

            case android.R.id.home:

                // Both branches open ReadNewsSelection and finish this activity; the running timer
                // is cancelled so it cannot credit points or touch views after the screen is left.
                if (isRunning){
                    Intent intent= new Intent(getApplicationContext(),ReadNewsSelection.class);
                    startActivity(intent);
                    finish();
                    countDownTimer.cancel();
                } else{
                    Intent intent= new Intent(getApplicationContext(),ReadNewsSelection.class);
                    startActivity(intent);
                    finish();
                }
        }

        // The home case has no break and is the last case, so its result still comes from the
        // superclass call.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Mirrors the up-arrow handling: it never calls super.onBackPressed and always replaces
        // this screen with ReadNewsSelection.
        if (isRunning){
            Intent intent= new Intent(getApplicationContext(),ReadNewsSelection.class);
            startActivity(intent);
            finish();
            countDownTimer.cancel();
        }else {
            Intent intent= new Intent(getApplicationContext(),ReadNewsSelection.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Counts down 40,000 ms and ticks every 1,000 ms; starting replaces the field, so an earlier
     * timer object is no longer reachable for cancelling.
     */
    void countdown(){

        countDownTimer= new CountDownTimer(40000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, so 12,400 ms remaining displays "12".
                String text=String.valueOf(millisUntilFinished/1000);
                tv_readnews.setText(text);
                // Disabling on every tick keeps the view locked until onFinish or a cancel path
                // re-enables it; isRunning is set here and not at start.
                readnews.setEnabled(false);
                readnews.setClickable(false);
                isRunning=true;

            }

            @Override
            public void onFinish() {
                isRunning=false;
                tv_readnews.setText("Read News");
                readnews.setEnabled(true);
                readnews.setClickable(true);

                // Credits one read: a counter of 3 becomes 4, and 100 points plus 20 becomes 120.
                readnewscount1++;
                point=point+readnews_point;

                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the reads in the next onResume already see the new values.
                SharedPreferences.Editor readnewsdata= getSharedPreferences("FreeBDT",MODE_PRIVATE).edit();
                readnewsdata.putInt("readnewscount1",readnewscount1);
                readnewsdata.apply();

                // A second editor on the same "FreeBDT" file stores the total separately from the
                // counter.
                SharedPreferences.Editor pointdata= getSharedPreferences("FreeBDT",MODE_PRIVATE).edit();
                pointdata.putInt("point",point);
                pointdata.apply();

                // Uses readnews_point as it is at finish time, which matches the amount just
                // added.
                MDToast.makeText(getApplicationContext(),"Congratulation \n You Win "+String.valueOf(readnews_point)+ " point",Toast.LENGTH_LONG).show();

            }
        }.start();
    }


    /**
     * Same pattern as countdown but 120,000 ms long, and its finish pays point_for_install instead
     * of readnews_point.
     */
    void countdownforclick(){

        countDownTimer= new CountDownTimer(120000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String text=String.valueOf(millisUntilFinished/1000);
                tv_readnews.setText(text);
                readnews.setEnabled(false);
                readnews.setClickable(false);
                isRunning=true;

            }

            @Override
            public void onFinish() {
                // The block-until time is recorded before the counter and points are updated.
                waitforreadnews();

                isRunning=false;
                tv_readnews.setText("Read News");
                readnews.setEnabled(true);
                readnews.setClickable(true);

                // The counter goes from 11 to 12, which sends every later tap to the "No More for
                // Now" toast.
                readnewscount1++;
                SharedPreferences.Editor readnewsdata= getSharedPreferences("FreeBDT",MODE_PRIVATE).edit();
                readnewsdata.putInt("readnewscount1",readnewscount1);
                readnewsdata.apply();


                // For example, 120 points plus a bonus of 50 gives 170.
                point=point+point_for_install;
                SharedPreferences.Editor pointdata= getSharedPreferences("FreeBDT",MODE_PRIVATE).edit();
                pointdata.putInt("point",point);
                pointdata.apply();

                // Uses point_for_install as it is at finish time, matching the amount just added.
                MDToast.makeText(getApplicationContext(),"Congratulation \n You Win "+String.valueOf(point_for_install)+ " as Bonus",Toast.LENGTH_LONG).show();

            }
        }.start();
    }

    /**
     * Writes the end of the break as epoch milliseconds; with break_time at 4 it stores the
     * current time plus 14,400,000.
     */
    public void waitforreadnews(){
        long blockTime= System.currentTimeMillis()+((break_time*60)*60)*1000; //current time plus break_time hours, in millis
        // The value goes into its own preferences file, "readnewstime1", as a String, so anything
        // reading it must parse it back to a long; this class only writes it.
        SharedPreferences.Editor waitfortime= getSharedPreferences("readnewstime1",MODE_PRIVATE).edit();
        waitfortime.putString("readnewstime1",""+blockTime);
        waitfortime.apply();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from writing preferences or touching views after the
        // activity is gone.
        if (isRunning) {
            countDownTimer.cancel();
        }
        // Removing the listener from the root reference, the same location it was added on, stops
        // database updates from reaching this destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
