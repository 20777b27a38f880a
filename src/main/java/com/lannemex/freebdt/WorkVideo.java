/*
 * Shows fifteen video rows that must be worked through in order. Tapping an unlocked row opens its
 * link with an ACTION_VIEW intent and starts a countdown. If the countdown finishes, the reward is
 * added to a stored point total and the row is marked done in the "FreeBDT" preferences. A
 * Firebase Realtime Database listener on the root replaces the links, the reward, the notice text
 * and a break length in hours. onResume reloads the total and the done flags and cancels a
 * countdown that is still ticking, so a row pays only if the user stays away until its timer ends.
 */
package com.lannemex.freebdt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class WorkVideo extends AppCompatActivity {
    /**
     * One row per video. Each is looked up in onCreate and gets a click handler that opens the
     * link with the same number.
     */
    LinearLayout workvideo1,workvideo2,workvideo3,workvideo4,workvideo5;
    LinearLayout workvideo6,workvideo7,workvideo8,workvideo9,workvideo10;
    LinearLayout workvideo11,workvideo12,workvideo13,workvideo14,workvideo15;
    /**
     * Set to the notice string each time the database listener fires.
     */
    TextView tv_notice;
    /**
     * Holds only the most recently started countdown. That is the one that onResume, the back
     * handlers and onDestroy cancel.
     */
    CountDownTimer countDownTimer;
    /**
     * Running point total. onResume loads it from the "point" preference, and a finishing
     * countdown adds taskpoint and writes it straight back.
     */
    int point;
    /**
     * Done flags for the rows: 1 once a row's countdown has finished, 0 otherwise. They are read
     * from preferences only in onResume, so a flag written by onFinish reaches the click checks on
     * the next resume.
     */
    private int watchvisit1, watchvisit2, watchvisit3, watchvisit4, watchvisit5;
    private int watchvisit6, watchvisit7, watchvisit8, watchvisit9, watchvisit10;
    private int watchvisit11, watchvisit12, watchvisit13, watchvisit14, watchvisit15;

    /**
     * Fallback links for the rows, used until the first database snapshot replaces them. Row N's
     * link comes from database child "watchvisitN".
     */
    private String link1 = "https://www.youtube.com/watch?v=QbndFVBXw3Q";
    private String link2 = "https://www.youtube.com/watch?v=6N0OXPxN6j0";
    private String link3 = "https://www.youtube.com/watch?v=1EWqG7jhz3k";
    private String link4 = "https://www.youtube.com/watch?v=hvr-_dO4fHc";
    private String link5 = "https://www.youtube.com/watch?v=df4FGT_7e2Y";
    private String link6 = "https://www.youtube.com/watch?v=BmelE39GKqY";
    private String link7 = "https://www.youtube.com/watch?v=grHwmVsmTY8";
    private String link8 = "https://www.youtube.com/watch?v=mAP8cG95XtY";
    private String link9 = "https://www.youtube.com/watch?v=q1XyEMQq3GM";
    private String link10 = "https://www.youtube.com/watch?v=X6czwmZAQZE";
    private String link11 = "https://www.youtube.com/watch?v=cveOE7hyyOM";
    private String link12 = "https://www.youtube.com/watch?v=9jkw9NClpWM";
    private String link13 = "https://www.youtube.com/watch?v=X6czwmZAQZE";
    private String link14 = "https://www.youtube.com/watch?v=cveOE7hyyOM";
    private String link15 = "https://www.youtube.com/watch?v=QbndFVBXw3Q";
    /**
     * Countdown length in milliseconds. Each row needs 100,000 ms, which is 100 seconds, away from
     * this screen. The database listener does not change this value.
     */
    private long watchtime = 100000;
    private long clicktime = 10000;
    /**
     * Break length in hours, replaced by watchvideo_break_time. waitingtime multiplies it by
     * 3,600,000 to get milliseconds.
     */
    private long breaktime = 4;
    /**
     * Points added for each finished row. The database value watchvideo_point replaces it.
     */
    private int taskpoint = 80;
    /**
     * True from a countdown's first tick until its onFinish. cancel is only called while this is
     * set, which also keeps countDownTimer from being used while it is still null before the first
     * tap.
     */
    boolean isrunning = false;
    /**
     * Kept so onDestroy can detach the same listener from the root reference.
     */
    ValueEventListener databaseListener;
    /**
     * Overwritten by watchvideo_Notice on each snapshot, before tv_notice shows it.
     */
    String notice = "You will get 80 Points for watching each video.The more videos you watch, the more you can earn\uD83E\uDD70";

    /**
     * Wires the toolbar, looks up the rows, registers the database listener and installs one click
     * handler per row. The handlers read the done flags that onResume loads afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_video);
        // The toolbar becomes the action bar, so the up arrow is shown. A press on it is handled
        // in onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        tv_notice = findViewById(R.id.tv_notice);
        workvideo1 = findViewById(R.id.workvideo1);
        workvideo2 = findViewById(R.id.workvideo2);
        workvideo3 = findViewById(R.id.workvideo3);
        workvideo4 = findViewById(R.id.workvideo4);
        workvideo5 = findViewById(R.id.workvideo5);
        workvideo6 = findViewById(R.id.workvideo6);
        workvideo7 = findViewById(R.id.workvideo7);
        workvideo8 = findViewById(R.id.workvideo8);
        workvideo9 = findViewById(R.id.workvideo9);
        workvideo10 = findViewById(R.id.workvideo10);
        workvideo11 = findViewById(R.id.workvideo11);
        workvideo12 = findViewById(R.id.workvideo12);
        workvideo13 = findViewById(R.id.workvideo13);
        workvideo14 = findViewById(R.id.workvideo14);
        workvideo15 = findViewById(R.id.workvideo15);
        // The listener sits on the database root. It fires once with the current data and again
        // after any change anywhere in the database, each time replacing the notice, reward, break
        // length and all fifteen links.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        databaseListener = ref.addValueEventListener(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Appending an empty string turns a missing child, whose value is null,
                        // into the text "null" instead of throwing. Each link read below works the
                        // same way.
                        notice = snapshot.child("watchvideo_Notice").getValue() + "";
                        tv_notice.setText(notice);
                        String pointText = snapshot.child("watchvideo_point").getValue() + "";
                        // The reward is read as text and then parsed, so both a stored number and
                        // a numeric string work. A missing child yields "null", which parseInt
                        // rejects with a NumberFormatException.
                        taskpoint = Integer.parseInt(pointText);
                        // The break length must be a whole number, which the client returns as a
                        // Long. A decimal arrives as a Double and fails the cast, and a missing
                        // child gives null, which fails when unboxed into breaktime.
                        breaktime = (Long) snapshot.child("watchvideo_break_time").getValue();
                        // In the database, key watchvisitN holds the link for row N. The
                        // preference keys with the same names hold done flags instead.
                        link1 = snapshot.child("watchvisit1").getValue() + "";
                        link2 = snapshot.child("watchvisit2").getValue() + "";
                        link3 = snapshot.child("watchvisit3").getValue() + "";
                        link4 = snapshot.child("watchvisit4").getValue() + "";
                        link5 = snapshot.child("watchvisit5").getValue() + "";
                        link6 = snapshot.child("watchvisit6").getValue() + "";
                        link7 = snapshot.child("watchvisit7").getValue() + "";
                        link8 = snapshot.child("watchvisit8").getValue() + "";
                        link9 = snapshot.child("watchvisit9").getValue() + "";
                        link10 = snapshot.child("watchvisit10").getValue() + "";
                        link11 = snapshot.child("watchvisit11").getValue() + "";
                        link12 = snapshot.child("watchvisit12").getValue() + "";
                        link13 = snapshot.child("watchvisit13").getValue() + "";
                        link14 = snapshot.child("watchvisit14").getValue() + "";
                        link15 = snapshot.child("watchvisit15").getValue() + "";
                    }

                    // Read failures are ignored, so the fallback field values stay in effect.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
        // Row 1 has no predecessor, so it opens whenever its own flag is not yet 1.
        workvideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row already marked done only shows a toast and does not start another
                // countdown or add points again.
                if (watchvisit1 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    // The link opens in whatever app handles ACTION_VIEW for it, which pauses this
                    // activity. The countdown keeps running meanwhile, and onResume decides
                    // whether it survives.
                    Uri uri = Uri.parse(link1);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                    // Called right after startActivity, so the timer starts as the user leaves
                    // this screen.
                    countdownForvisit1();
                }
            }
        });
        // Rows 2 to 15 share one pattern: row N opens only when its own flag is unset and row
        // N-1's flag is 1. This unlocks the rows strictly one after another.
        workvideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit2 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: with watchvisit1 = 1 and watchvisit2 = 0, tapping row 2 opens
                    // link2. With watchvisit1 = 0 it only shows the previous-visit toast.
                    if (watchvisit1 == 1) {
                        Uri uri = Uri.parse(link2);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit2();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Row 3 checks watchvisit2, so it stays locked until row 2's countdown has finished and a
        // resume has reloaded that flag.
        workvideo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit3 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit2 == 1) {
                        Uri uri = Uri.parse(link3);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit3();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        workvideo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit4 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    // The gate reads the in-memory flag, not preferences. A row finished seconds
                    // ago counts only after onResume has run again.
                    if (watchvisit3 == 1) {
                        Uri uri = Uri.parse(link4);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit4();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Row 5 is gated on row 4. Its countdown also sets workvisittaskcomplete.
        workvideo5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit5 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit4 == 1) {
                        Uri uri = Uri.parse(link5);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit5();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Row 6 depends on watchvisit5, so the second group of rows continues the same chain
        // instead of starting fresh.
        workvideo6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit6 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit5 == 1) {
                        Uri uri = Uri.parse(link6);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit6();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        workvideo7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit7 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit6 == 1) {
                        Uri uri = Uri.parse(link7);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit7();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        workvideo8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit8 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit7 == 1) {
                        Uri uri = Uri.parse(link8);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit8();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        workvideo9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit9 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: after rows 1 to 8 have finished and the screen has resumed,
                    // watchvisit8 is 1, so row 9 opens link9. Row 10 stays locked until row 9
                    // finishes.
                    if (watchvisit8 == 1) {
                        Uri uri = Uri.parse(link9);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit9();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        workvideo10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit10 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit9 == 1) {
                        Uri uri = Uri.parse(link10);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit10();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        workvideo11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit11 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit10 == 1) {
                        Uri uri = Uri.parse(link11);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit11();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        workvideo12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit12 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit11 == 1) {
                        Uri uri = Uri.parse(link12);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit12();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Row 13 uses link13, which the database listener may have replaced, so the opened address
        // follows the latest snapshot.
        workvideo13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit13 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit12 == 1) {
                        Uri uri = Uri.parse(link13);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit13();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        workvideo14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit14 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit13 == 1) {
                        Uri uri = Uri.parse(link14);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit14();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The last row is gated on row 14. Its countdown also records the break end time through
        // waitingtime.
        workvideo15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchvisit15 == 1) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the timer", Toast.LENGTH_SHORT).show();
                } else {
                    if (watchvisit14 == 1) {
                        Uri uri = Uri.parse(link15);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                        countdownForvisit15();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please finish previous visit", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Starts a 100-second countdown with a one-second interval. Each tick toasts the whole seconds
     * left, and the finish adds the reward and sets watchvisit1 in preferences.
     */
    void countdownForvisit1() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 99,400 ms left shows as "Wait : 99".
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                // Set on every tick rather than at start, so isrunning becomes true only once the
                // timer has actually ticked.
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                // Adds to the total that onResume loaded. For example, a stored 160 plus taskpoint
                // 80 gives 240, which is then saved under "point".
                point += taskpoint;
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so a later getInt in onResume already sees the new values.
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                // A second editor on the same "FreeBDT" file stores the done flag, which unlocks
                // row 2 after the next onResume.
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit1", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Same countdown as row 1, but it marks watchvisit2, which unlocks row 3.
     */
    void countdownForvisit2() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit2", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit3 when it finishes. Returning early cancels it, so the flag stays 0 and row
     * 4 stays locked.
     */
    void countdownForvisit3() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit3", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit4 on finish and pays taskpoint as it was at that moment, so a reward changed
     * in the database mid-countdown applies.
     */
    void countdownForvisit4() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit4", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Like the earlier rows, but the finish also records that the first five rows have been
     * completed.
     */
    void countdownForvisit5() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit5", 1);
                // Written in the same edit as watchvisit5, so both values land together. Row 15's
                // finish sets the same key.
                editor1.putInt("workvisittaskcomplete",1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit6 on finish, which unlocks row 7.
     */
    void countdownForvisit6() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit6", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit7. The point total it adds to is whatever onResume loaded, plus any rewards
     * already added since.
     */
    void countdownForvisit7() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit7", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit8 on finish, which unlocks row 9.
     */
    void countdownForvisit8() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit8", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit9. Each countdown method replaces countDownTimer, so only this latest timer
     * can be cancelled afterwards.
     */
    void countdownForvisit9() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit9", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit10 on finish, which unlocks row 11.
     */
    void countdownForvisit10() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit10", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit11 on finish, which unlocks row 12.
     */
    void countdownForvisit11() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit11", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit12 on finish, which unlocks row 13.
     */
    void countdownForvisit12() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit12", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit13 on finish, which unlocks row 14.
     */
    void countdownForvisit13() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit13", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Marks watchvisit14 on finish, which unlocks the last row.
     */
    void countdownForvisit14() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit14", 1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Last row. Besides the usual reward and flag, its finish stores the break end time and sets
     * workvisittaskcomplete.
     */
    void countdownForvisit15() {
        countDownTimer = new CountDownTimer(watchtime, 1000) {
            public void onTick(long millisUntilFinished) {
                String setText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), "Wait : " + setText, Toast.LENGTH_SHORT).show();
                isrunning = true;
            }

            public void onFinish() {
                // Only this row records the break end, and it does so before points and flags are
                // updated.
                waitingtime();
                isrunning = false;
                point += taskpoint;
                SharedPreferences adder = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor = adder.edit();
                editor.putInt("point", point);
                editor.apply();
                SharedPreferences adder1 = getSharedPreferences("FreeBDT", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = adder1.edit();
                editor1.putInt("watchvisit15", 1);
                // Stored together with watchvisit15 in one apply.
                editor1.putInt("workvisittaskcomplete",1);
                editor1.apply();
                Toast.makeText(getApplicationContext(), "You Can Back Now", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Runs on first start and each time the user comes back from the opened link. This is where an
     * early return is detected.
     */
    @Override
    protected void onResume() {
        // A countdown that has ticked but not finished is cancelled, so coming back before 100
        // seconds forfeits that row's reward and leaves its flag at 0. isrunning stays true after
        // this cancel.
        if (isrunning) {
            countDownTimer.cancel();
        }
        SharedPreferences prefs = getSharedPreferences("FreeBDT", MODE_PRIVATE);
        // Missing keys default to 0, so a fresh install starts with no points and only row 1
        // unlocked.
        point = prefs.getInt("point", 0);
        // The flags are reloaded together, so the in-memory gates match what the finished
        // countdowns wrote.
        watchvisit1 = prefs.getInt("watchvisit1", 0);
        watchvisit2 = prefs.getInt("watchvisit2", 0);
        watchvisit3 = prefs.getInt("watchvisit3", 0);
        watchvisit4 = prefs.getInt("watchvisit4", 0);
        watchvisit5 = prefs.getInt("watchvisit5", 0);
        watchvisit6 = prefs.getInt("watchvisit6", 0);
        watchvisit7 = prefs.getInt("watchvisit7", 0);
        watchvisit8 = prefs.getInt("watchvisit8", 0);
        watchvisit9 = prefs.getInt("watchvisit9", 0);
        watchvisit10 = prefs.getInt("watchvisit10", 0);
        watchvisit11 = prefs.getInt("watchvisit11", 0);
        watchvisit12 = prefs.getInt("watchvisit12", 0);
        watchvisit13 = prefs.getInt("watchvisit13", 0);
        watchvisit14 = prefs.getInt("watchvisit14", 0);
        watchvisit15 = prefs.getInt("watchvisit15", 0);
        super.onResume();
    }

    /**
     * The up arrow cancels a running countdown, opens MainActivity and finishes this screen. Every
     * item, including home, is also passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isrunning) {
                countDownTimer.cancel();
            }
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back behaves like the up arrow, and the superclass method is not called, so MainActivity is
     * started explicitly instead of simply popping this screen.
     */
    @Override
    public void onBackPressed() {
        if (isrunning) {
            countDownTimer.cancel();
        }
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Stores when the break ends as epoch milliseconds in text form, in its own "WatchVisittime"
     * preferences file. For example, breaktime 4 gives now + 4 × 60 × 60 × 1000 = now + 14,400,000
     * ms.
     */
    public void waitingtime() {
        // breaktime is a long, so the whole product is computed in long arithmetic and large hour
        // counts do not wrap around as int would.
        long finaltime = System.currentTimeMillis() + breaktime * 60 * 60 * 1000;
        SharedPreferences adder = getSharedPreferences("WatchVisittime", MODE_PRIVATE);
        SharedPreferences.Editor editor = adder.edit();
        editor.putString("WatchVisittime", finaltime + "");
        editor.apply();
    }

    /**
     * Cancels a running countdown so its onFinish cannot add points after the screen is gone. It
     * then removes the listener registered on the root reference in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (isrunning) {
            countDownTimer.cancel();
        }
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
