/*
 * Offers two news-reading tasks and opens one only after its saved cooldown has passed; otherwise
 * it shows the time left in a countdown dialog. Each task keeps its unlock time as a millisecond
 * string in its own preferences file, while both task counters come from "FreeBDT" in onResume.
 * The second task also needs the Readnews2ONOfF flag from the Firebase root to read "on", and the
 * listener that updates it is removed in onDestroy.
 */
package com.lannemex.freebdt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

public class ReadNewsSelection extends AppCompatActivity {

    LinearLayout readnews1,readnews2;

    AlertDialog.Builder mBuilder;
    View mView;
    CountdownView mCountdownView;

    //.................Variable For Read News

    String Readnews2ONOfF="off";
    int readnewscount1,readnewscount2;
    ValueEventListener databaseListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_news_selection);

        //...........Retriving data from fireabse

        //...................Fetching Data from database

        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // A missing child becomes the text "null", which also keeps the second task
                // closed.
                Readnews2ONOfF = ""+ snapshot.child("Readnews2ONOfF").getValue() ;

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        readnews1 = findViewById(R.id.readnews1);
        readnews2 = findViewById(R.id.readnews2);

        readnews1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences Gtimesave = getSharedPreferences("readnewstime1",MODE_PRIVATE);
                // The default "0" makes a cooldown that was never set count as already expired, so
                // the first tap opens the task.
                String stringformat2Savedtime = Gtimesave.getString("readnewstime1","0");

                //...........Convert string to long...........
                long savedtime = Long.parseLong(stringformat2Savedtime);

                //Get current date time

                long currentTime = System.currentTimeMillis();

                // Needs the current time strictly later than the stored time; at the exact
                // millisecond the wait dialog still shows.
                if(currentTime > savedtime){

                    // Same as readnewscount1 >= 12: a finished batch of 12 is reset to 0 in
                    // "FreeBDT" before the task opens. Below 12 the task opens with the count
                    // kept, and either way this screen finishes.
                    if (readnewscount1 == 12 || readnewscount1 >= 12){
                        SharedPreferences readnewssave = getSharedPreferences("FreeBDT",MODE_PRIVATE);
                        SharedPreferences.Editor readnewsdata = readnewssave.edit();
                        readnewsdata.putInt("readnewscount1", 0);
                        readnewsdata.apply();

                        startActivity(new Intent(getApplicationContext(), ReadNews1.class));
                        finish();
                    }
                    else{
                        startActivity(new Intent(getApplicationContext(), ReadNews1.class));
                        finish();
                    }
                }
                else {
                    // Remaining wait in ms: a saved 5 000 000 and a current 4 400 000 give 600
                    // 000, which the CountdownView shows as 10 minutes.
                    long leftdata = savedtime - currentTime;

                    mBuilder = new AlertDialog.Builder(ReadNewsSelection.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                    mCountdownView = mView.findViewById(R.id.ll);
                    mCountdownView.start(leftdata);
                    mBuilder.setView(mView);

                    AlertDialog dialog = mBuilder.create();
                    // Cancelable, since the dialog only informs; closing it changes no state.
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });

        readnews2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Case-sensitive match on exactly "on"; any other value shows Comming Soon.
                if(Readnews2ONOfF.equals("on")){

                    SharedPreferences Gtimesave = getSharedPreferences("readnewstime2",MODE_PRIVATE);
                    String stringformat2Savedtime = Gtimesave.getString("readnewstime2","0");

                    //...........Convert string to long...........
                    long savedtime = Long.parseLong(stringformat2Savedtime);

                    //Get current date time

                    long currentTime = System.currentTimeMillis();

                    if(currentTime > savedtime){

                        // As for the first task, 12 or more resets readnewscount2 to 0 before the
                        // task opens.
                        if (readnewscount2 == 12 || readnewscount2 >= 12){
                            SharedPreferences readnewssave = getSharedPreferences("FreeBDT",MODE_PRIVATE);
                            SharedPreferences.Editor readnewsdata = readnewssave.edit();
                            readnewsdata.putInt("readnewscount2", 0);
                            readnewsdata.apply();

                            startActivity(new Intent(getApplicationContext(), ReadNews2.class));
                            finish();
                        }
                        else{
                            startActivity(new Intent(getApplicationContext(), ReadNews2.class));
                            finish();
                        }

                    }
                    else {
                        long leftdata = savedtime - currentTime;

                        mBuilder = new AlertDialog.Builder(ReadNewsSelection.this);
                        mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                        mCountdownView = mView.findViewById(R.id.ll);
                        mCountdownView.start(leftdata);
                        mBuilder.setView(mView);

                        AlertDialog dialog = mBuilder.create();
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                }
                else {
                    MDToast.makeText(getApplicationContext(),"Comming Soon...",MDToast.LENGTH_SHORT).show();
                }
            }
        });

    }



    @Override
    public void onBackPressed() {

        // Back always starts MainActivity explicitly and closes this screen.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();

    }

    @Override
    protected void onResume() {

        // Rereads both counters on each resume, so the click handlers compare against the values
        // last saved in "FreeBDT".
        SharedPreferences readnewsc =getSharedPreferences("FreeBDT",MODE_PRIVATE);
        readnewscount1  = readnewsc.getInt("readnewscount1",0);
        readnewscount2  = readnewsc.getInt("readnewscount2",0);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener so later snapshots no longer update this finished activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
