/*
 * Home screen of a points-and-dollars rewards app that loads balances and per-task counters from
 * the "FreeBDT" preferences in onResume and routes taps on task tiles and drawer items to other
 * screens. A listener on the Firebase database root fills in the reward rates and outbound links.
 * Each timed tile compares the current time with a millisecond timestamp stored as a string in
 * that tile's own preferences file. If the time has passed, the tile zeroes the task counter when
 * it has reached its limit, opens the task screen and finishes this activity; otherwise it shows a
 * countdown dialog. Point conversion and the daily bonus change the in-memory balances and write
 * them back to "FreeBDT", and onDestroy removes the database listener.
 */
package com.lannemex.freebdt;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.iwgang.countdownview.CountdownView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * current_date and server_date hold days as yyyyMMdd integers; the fixed-width year, month and
     * day order makes a later day compare as a larger number. server_date is the last day the
     * daily bonus was collected, loaded in onResume.
     */
    int serial,spincount,current_date,server_date,date;
    /**
     * These defaults apply until the first Firebase snapshot overwrites the two rates; dollarcount
     * is replaced from preferences in onResume.
     */
    float dollarcount,daily_checking_dollar=0.01f,point_convert_rate=0.05f;
    private TextView tv_point,tv_dollar,emailtextid,nametextid;
    private LinearLayout dailychecking;
    private ImageView iv;
    /**
     * Math quiz round counter, loaded in onResume; a value of 16 or more is zeroed before the quiz
     * opens.
     */
    int mathcount;
    /**
     * mCountdownView, mView and mBuilder are shared by every countdown dialog, and each tap on a
     * timed tile overwrites them.
     */
    CountdownView mCountdownView;
    View mView;
    AlertDialog.Builder mBuilder;
    /**
     * Current point balance, loaded in onResume and lowered by 1000 on each confirmed conversion.
     */
    int pointcount;
    /**
     * The three links stay null until the first database snapshot arrives; name and email fill the
     * drawer header.
     */
    String telegram_link,daily_checking_link,howtowork_link,email,name;

    private LinearLayout spinner,mathquiz,watchads,scratchCard,invite,support,rateus,watchvideo,withraw;
    private LinearLayout readnews;
    /**
     * A value of 1 makes the video tile clear the completion flag and all fifteen watchvisit keys
     * before opening the video screen.
     */
    int workvisittaskcomplete;
    /**
     * Scratch card counter, loaded in onResume; its limit is 12, not the 16 used by the other
     * timed tasks.
     */
    int currentScratch;

    /**
     * Holds the interstitial delivered by the AppLovin load request; it stays null until that
     * request succeeds.
     */
    private AppLovinAd loadedAd;
    private DrawerLayout mNavDrawer;
    /**
     * The listener object is kept so onDestroy can remove the same instance from the database
     * root.
     */
    ValueEventListener databaseListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // StartApp is set up with the app id returned by SplashScreen's static getter, converted
        // to text with String.valueOf.
        StartAppSDK.init(this,String.valueOf(SplashScreen.getStartapp_app_id()), true);

        setContentView(R.layout.activity_main);

        AppLovinSdk.initializeSdk(getApplicationContext());

        // The progress overlay is closed by a timer after a fixed two seconds, whether or not any
        // data has loaded; the user can also cancel it.
        final KProgressHUD hud = KProgressHUD.create(MainActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2).setDimAmount(0.5f);

        hud.show();

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread in onCreate, so the dismiss runs on the UI thread.
        final Handler handlerA = new Handler();
        handlerA.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();

            }
        }, 2000);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mNavDrawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // The toggle links the toolbar's menu icon to the drawer; syncState sets the icon to match
        // whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mNavDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mNavDrawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves each menu icon in its own colors.
        navigationView.setItemIconTintList(null);

        // Header view 0 holds the name and email views that onResume fills.
        View headerView = navigationView.getHeaderView(0);
        nametextid = headerView.findViewById(R.id.nametextid);
        emailtextid = headerView.findViewById(R.id.emailtextid);

        iv = findViewById(R.id.iv);

        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        dailychecking = findViewById(R.id.dailychecking);
        spinner = findViewById(R.id.spinner);
        mathquiz = findViewById(R.id.mathquiz);
        watchads = findViewById(R.id.watchads);
        scratchCard = findViewById(R.id.scratchCard);
        watchvideo = findViewById(R.id.watchvideo);
        invite = findViewById(R.id.invite);
        readnews = findViewById(R.id.readnews);
        withraw = findViewById(R.id.withraw);
        support = findViewById(R.id.support);
        rateus = findViewById(R.id.rateus);



        // The listener is attached to the database root, so onDataChange runs with the whole tree
        // on the first read and again on any change below it. Concatenating with "" turns any
        // stored value into text.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                daily_checking_link = ""+snapshot.child("daily_checking_link").getValue();

                String d_c_d = ""+snapshot.child("daily_checking_dollar").getValue();
                // parseFloat needs the child to hold a number; a missing child becomes the text
                // "null", which parseFloat rejects with a NumberFormatException.
                daily_checking_dollar = Float.parseFloat(d_c_d);

                String p_c_r = ""+snapshot.child("point_convert_rate").getValue();
                point_convert_rate= Float.parseFloat(p_c_r);

                telegram_link = ""+snapshot.child("telegram_link").getValue();

                howtowork_link = ""+snapshot.child("howtowork_link").getValue();


            }
            // On a read failure nothing is updated, so the rates and links keep their previous or
            // default values.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


        // Requests one interstitial. A failed request is ignored, so loadedAd stays null.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {

            }
        } );



        iv.setVisibility(View.GONE);

        // Converting points requires at least 1000. Example: with 1500 points and a rate of 0.05,
        // confirming leaves 500 points and adds 0.05 to the dollar balance.
        tv_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (pointcount>=1000){

                    android.app.AlertDialog.Builder builder =new android.app.AlertDialog.Builder(MainActivity.this);

                    builder.setIcon(R.drawable.bell_ic);
                    builder.setMessage("After Converting your point , your all point will be Converted to USD . ");
                    builder.setTitle(" Want to Convert Point : ");
                    builder.setCancelable(true);

                    builder.setPositiveButton(" Convert  ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Only the in-memory fields and preferences change here; tv_point and
                            // tv_dollar are rewritten only in onResume, so the new totals appear
                            // after the activity resumes.
                            pointcount=pointcount-1000;
                            dollarcount = dollarcount+point_convert_rate;

                            // Both editors write to the same "FreeBDT" file that onResume reads.
                            // Each apply commits in memory at once and saves to disk in the
                            // background.
                            SharedPreferences prefs = getSharedPreferences("FreeBDT",MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("point", pointcount);
                            editor.apply();

                            SharedPreferences prefs1 = getSharedPreferences("FreeBDT",MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = prefs1.edit();
                            editor1.putFloat("dollarcount", dollarcount);
                            editor1.apply();

                            // A StartApp interstitial is shown after every confirmed conversion.
                            StartAppAd.showAd(getApplicationContext());




                        }
                    });

                    builder.setNegativeButton(" Not Now ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            dialogInterface.dismiss();

                        }
                    });


                    builder.show();


                }else {

                    MDToast.makeText(getApplicationContext(),"You Need At least 1000 Point For Convert",MDToast.LENGTH_SHORT).show();
                }

            }
        });





        dailychecking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The date is formatted in the device's default time zone, so a new bonus day
                // starts at local midnight.
                Date date = new Date();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

                String cuDate = simpleDateFormat.format(date);

                current_date = Integer.parseInt(cuDate);


                // server_date defaults to 0, so the first tap on a fresh install always opens the
                // bonus dialog. A date equal to or earlier than the stored one falls to the
                // refusal toast.
                if (current_date >server_date) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);

                    TextView wincointext = dialogView.findViewById(R.id.wincointext);
                    Button collectid = dialogView.findViewById(R.id.collectid);

                    wincointext.setText("Collect your " + "\n $ " + String.valueOf(daily_checking_dollar) + " Bonus !");
                    collectid.setText("Get Bonus");

                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();
                    // The window background is made transparent so the custom layout's own shape
                    // shows; getWindow is used after create, when the window exists.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    // Setting it non-cancelable after show still applies: back presses and outside
                    // touches are ignored, so the button is the only way out.
                    alertDialog.setCancelable(false);

                    collectid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();

                            // The bonus is credited after this whether or not a link is opened.
                            if (daily_checking_link != null) {
                                Uri uri = Uri.parse(daily_checking_link);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                            Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();

                            // Example: a balance of 0.5 plus a bonus of 0.01 gives 0.51, which
                            // onResume shows as "$ 0.51".
                            dollarcount = dollarcount + daily_checking_dollar;

                            SharedPreferences prefs = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();

                            editor.putFloat("dollarcount", dollarcount);
                            editor.apply();

                            SharedPreferences prefs1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = prefs1.edit();

                            // Today's date is saved as the last collection day, but the
                            // server_date field is refreshed from this key only in onResume.
                            // Opening the link and returning triggers that refresh.
                            editor1.putInt("server_date", current_date);
                            editor1.apply();


                        }
                    });

                }else {
                    Toast.makeText(MainActivity.this, "No more for today...", Toast.LENGTH_SHORT).show();
                }
            }
        });



        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The next allowed spin time is stored as text in its own "spintime" file; the
                // default "0" lets the first tap through. A stored value that is not a whole
                // number makes parseLong throw.
                SharedPreferences prefs = getSharedPreferences("spintime", MODE_PRIVATE);
                long savedTime = Long.parseLong(prefs.getString("spintime", "0"));

                long now = System.currentTimeMillis();

                if (now>savedTime) {
                    // The two tests together mean spincount is below 16. Both branches open the
                    // spin screen; the else branch first zeroes the counter in "FreeBDT".
                    if (spincount !=16 && spincount<16) {

                        startActivity(new Intent(getApplicationContext(), Spin.class));
                        // Finishing removes this activity from the back stack, so returning from
                        // the task screen does not resume this instance.
                        finish();

                    }else {
                        SharedPreferences editor_s = getSharedPreferences("FreeBDT",MODE_PRIVATE);
                        SharedPreferences.Editor editor1 =editor_s.edit();
                        editor1.putInt("spincount",0);
                        editor1.apply();

                        startActivity(new Intent(getApplicationContext(), Spin.class));
                        finish();
                    }
                }else {

                    mBuilder =new AlertDialog.Builder(MainActivity.this);
                    mView =getLayoutInflater().inflate(R.layout.dialog_timer,null);
                    mCountdownView = mView.findViewById(R.id.ll);

                    // The countdown runs for the remaining milliseconds. Example: a saved time
                    // 90000 ms after now shows one minute thirty seconds.
                    long difference = savedTime - now;
                    mCountdownView.start(difference);

                    mBuilder.setView(mView);
                    AlertDialog dialog =mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();
                }




            }
        });

        mathquiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate as the spin tile, using the "mathtime" file and key and the mathcount
                // limit of 16.
                SharedPreferences prefs = getSharedPreferences("mathtime", MODE_PRIVATE);
                long savedTime = Long.parseLong(prefs.getString("mathtime", "0"));

                long now = System.currentTimeMillis();

                if (now>savedTime) {
                    if (mathcount !=16 && mathcount<16) {

                        startActivity(new Intent(getApplicationContext(), MathQuiz.class));
                        finish();

                    }else {
                        SharedPreferences editor_s = getSharedPreferences("FreeBDT",MODE_PRIVATE);
                        SharedPreferences.Editor editor1 =editor_s.edit();
                        editor1.putInt("mathcount",0);
                        editor1.apply();

                        startActivity(new Intent(getApplicationContext(), MathQuiz.class));
                        finish();
                    }
                }else {

                    mBuilder =new AlertDialog.Builder(MainActivity.this);
                    mView =getLayoutInflater().inflate(R.layout.dialog_timer,null);
                    mCountdownView = mView.findViewById(R.id.ll);

                    long difference = savedTime - now;
                    mCountdownView.start(difference);

                    mBuilder.setView(mView);
                    AlertDialog dialog =mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();
                }


            }
        });

        watchads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate again with the "watchadstime" file; watchadscount is one of the
                // counters loaded in onResume.
                SharedPreferences prefs = getSharedPreferences("watchadstime", MODE_PRIVATE);
                long savedTime = Long.parseLong(prefs.getString("watchadstime", "0"));

                long now = System.currentTimeMillis();

                if (now>savedTime) {
                    if (watchadscount !=16 && watchadscount<16) {

                        startActivity(new Intent(getApplicationContext(), WatchAds.class));
                        finish();

                    }else {
                        SharedPreferences editor_s = getSharedPreferences("FreeBDT",MODE_PRIVATE);
                        SharedPreferences.Editor editor1 =editor_s.edit();
                        editor1.putInt("watchadscount",0);
                        editor1.apply();

                        startActivity(new Intent(getApplicationContext(), WatchAds.class));
                        finish();
                    }
                }else {

                    mBuilder =new AlertDialog.Builder(MainActivity.this);
                    mView =getLayoutInflater().inflate(R.layout.dialog_timer,null);
                    mCountdownView = mView.findViewById(R.id.ll);

                    long difference = savedTime - now;
                    mCountdownView.start(difference);

                    mBuilder.setView(mView);
                    AlertDialog dialog =mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();
                }

            }
        });

        scratchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate with the "scratchtime" file, but a scratch counter of 12 or more is
                // what triggers the reset.
                SharedPreferences prefs = getSharedPreferences("scratchtime", MODE_PRIVATE);
                long savedTime = Long.parseLong(prefs.getString("scratchtime", "0"));

                long now = System.currentTimeMillis();

                if (now>savedTime) {
                    if (currentScratch !=12 && currentScratch<12) {

                        startActivity(new Intent(getApplicationContext(), ScratchCard.class));
                        finish();

                    }else {
                        SharedPreferences editor_s = getSharedPreferences("FreeBDT",MODE_PRIVATE);
                        SharedPreferences.Editor editor1 =editor_s.edit();
                        editor1.putInt("currentScratch",0);
                        editor1.apply();

                        startActivity(new Intent(getApplicationContext(), ScratchCard.class));
                        finish();
                    }
                }else {

                    mBuilder =new AlertDialog.Builder(MainActivity.this);
                    mView =getLayoutInflater().inflate(R.layout.dialog_timer,null);
                    mCountdownView = mView.findViewById(R.id.ll);

                    long difference = savedTime - now;
                    mCountdownView.start(difference);

                    mBuilder.setView(mView);
                    AlertDialog dialog =mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();
                }

            }
        });

        watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences prefs = getSharedPreferences("WatchVisittime", MODE_PRIVATE);
                long savedTime = Long.parseLong(prefs.getString("WatchVisittime", "0"));

                long now = System.currentTimeMillis();

                if (now>savedTime) {
                    // When the previous video round is marked complete, the flag and all fifteen
                    // per-video keys are zeroed in one editor and one apply before the video
                    // screen opens. In every other case the screen opens without a reset.
                    if (workvisittaskcomplete==1) {

                        SharedPreferences prefs1 = getSharedPreferences("FreeBDT",MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = prefs1.edit();
                        editor1.putInt("workvisittaskcomplete",0);

                        editor1.putInt("watchvisit1",0);
                        editor1.putInt("watchvisit2",0);
                        editor1.putInt("watchvisit3",0);
                        editor1.putInt("watchvisit4",0);
                        editor1.putInt("watchvisit5",0);
                        editor1.putInt("watchvisit6",0);
                        editor1.putInt("watchvisit7",0);
                        editor1.putInt("watchvisit8",0);
                        editor1.putInt("watchvisit9",0);
                        editor1.putInt("watchvisit10",0);
                        editor1.putInt("watchvisit11",0);
                        editor1.putInt("watchvisit12",0);
                        editor1.putInt("watchvisit13",0);
                        editor1.putInt("watchvisit14",0);
                        editor1.putInt("watchvisit15",0);


                        editor1.apply();
                        startActivity(new Intent(getApplicationContext(), WorkVideo.class));
                        finish();

                    }else {

                        startActivity(new Intent(getApplicationContext(), WorkVideo.class));
                        finish();

                    }

                }else {

                    mBuilder =new AlertDialog.Builder(MainActivity.this);
                    mView =getLayoutInflater().inflate(R.layout.dialog_timer,null);
                    mCountdownView = mView.findViewById(R.id.ll);

                    long difference = savedTime - now;
                    mCountdownView.start(difference);

                    mBuilder.setView(mView);
                    AlertDialog dialog =mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();
                }

            }
        });


        // Invite, news and redeem open their screens at once with no time gate, and each finishes
        // this activity.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(),Invite.class));
                finish();

            }
        });

        readnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(),ReadNewsSelection.class));
                finish();

            }
        });

        withraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(),Redeem.class));
                finish();

            }
        });

        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The support tile opens the link taken from the database snapshot, then shows a
                // toast whether or not a link was opened.
                if (telegram_link != null) {
                    Uri uri = Uri.parse(telegram_link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();

            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The store page address is built from this app's package name, so it follows
                // whatever package the app is installed under.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();

            }
        });




    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {


        // Each case opens a link or screen. After the switch the drawer is closed, and returning
        // true marks the item as handled.
        switch (menuItem.getItemId()) {


            // The help item opens the link read from the database, skipping it while the field is
            // still null.
            case R.id.howtoworkid:
                if (howtowork_link != null) {
                    Uri uri = Uri.parse(howtowork_link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                break;

            case R.id.rating:
                Uri uri1 = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent1);

                MDToast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                break;

            // The about item opens the same link as the support tile.
            case R.id.aboutid:
                if (telegram_link != null) {
                    Uri uri2 = Uri.parse(telegram_link);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                    startActivity(intent2);
                }
                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                break;


            // The referral and payment items open their screens and finish this activity, just as
            // the matching home tiles do.
            case R.id.refderid:
                startActivity(new Intent(this,Invite.class));
                finish();
                break;

            case R.id.paymentid:
                startActivity(new Intent(this,Redeem.class));
                finish();
                break;

            case R.id.nav_share:
                // An ACTION_SEND intent with type text/plain is started without a chooser, so the
                // system picks or asks for the sharing app.
                Intent a = new Intent();
                a.setAction(Intent.ACTION_SEND);
                // The shared text includes a store link built from the package name, the same way
                // the rating item builds it.
                a.putExtra(Intent.EXTRA_TEXT,"\uD83D\uDD25\uD83D\uDD25The best mobile app for online income. \n" +
                        "\uD83D\uDD25\uD83D\uDD25Earn $100-$200 per month by play spin.\n\n" +
                        "\uD83D\uDC49Every day payment every day.\n" +
                        "\uD83D\uDC49Earn money by play spin.\n" +
                        "\uD83D\uDC49Earn money by watching video\n" +
                        "\uD83D\uDC49Refer and earn daily 10$\n" +
                        "\uD83D\uDC49Daily payment \n" +
                        "\uD83D\uDC49Payment Method Paypal,Paytm,BKash,Coinbase\n\n" +
                        "\uD83C\uDFAFDownload Now: https://play.google.com/store/apps/details?id="+getPackageName()+"\n\n\uD83D\uDEA8Important Notice: Don\u2019t Break " +
                        "any rules. Give 5 star rating otherwise you will not get payment" +
                        "\n\n\nUse Refer Code: 12345 ");
                a.setType("text/plain");
                startActivity(a);

                break;
        }

        mNavDrawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    protected void onResume() {

        // Every value is read again on each resume, so changes saved by other screens or by the
        // handlers above show here. getSharedPreferences returns the same instance for the same
        // name, so the repeated calls read one file.
        spincount = getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("spincount",0 );
        mathcount = getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("mathcount",0 );

        name = getSharedPreferences("FreeBDT",MODE_PRIVATE).getString("name","" );
        nametextid.setText(name);

        email = getSharedPreferences("FreeBDT",MODE_PRIVATE).getString("email","" );
        emailtextid.setText(email);

        pointcount = getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("point",0 );
        tv_point.setText(String.valueOf(pointcount));

        dollarcount = getSharedPreferences("FreeBDT",MODE_PRIVATE).getFloat("dollarcount",0 );
        // "##.##" keeps at most two decimals and drops trailing zeros: 1.256 shows as "$ 1.26" and
        // 2.0 as "$ 2".
        tv_dollar.setText("$ "+new DecimalFormat("##.##").format(dollarcount));

        // This is the stored day the daily bonus tile compares today against.
        server_date = getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("server_date",0 );
        serial = getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("serial",0 );

        // The video tile reads this flag to decide whether to zero the per-video keys.
        workvisittaskcomplete =getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("workvisittaskcomplete",0 );
        // visitcount1, visitcount2 and readnewscount are loaded here; of the counters in this
        // group, only watchadscount feeds a tile above.
        visitcount1 =getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("visitcount1",0 );
        visitcount2 =getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("visitcount2",0 );
        readnewscount =getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("readnewscount",0 );
        watchadscount =getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("watchadscount",0 );

        // The scratch tile compares this value with its limit of 12.
        currentScratch =getSharedPreferences("FreeBDT",MODE_PRIVATE).getInt("currentScratch",0 );


        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener from the root reference stops the snapshots that would otherwise
        // keep arriving after the activity is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }


    /**
     * These counters are instance fields declared after the methods; onResume loads all four from
     * "FreeBDT".
     */
    int visitcount1,visitcount2,readnewscount,watchadscount;


    // A VPN is assumed to be active when a "tun0" interface is up.
    public boolean checkvpn() {
        // Collects the names of the interfaces that are up. Any exception while listing them is
        // swallowed, leaving the list partial or empty, so the check then returns false.
        List<String> nilist = new ArrayList<String>();
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface i : networkInterfaces) {
                if (i.isUp()) nilist.add(i.getName());
            }
        } catch (Exception ex) {

        }

        // Only an exact "tun0" name counts; any other interface name does not make this return
        // true.
        return nilist.contains("tun0");
    }


}
