/*
 * Shows a splash for two seconds, then opens MainActivity if the islogin flag in the FreeBDT
 * preferences is set and SignIn otherwise, finishing itself. Without a connection it only shows a
 * toast and stays. Meanwhile a database listener copies startapp_app_id into a static field that
 * other classes read through getStartapp_app_id.
 */
package com.lannemex.freebdt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SplashScreen extends AppCompatActivity {

    /**
     * Static so it outlives this activity. It is null until the database first answers and keeps
     * its last value after onDestroy removes the listener.
     */
    static String startapp_app_id;
    ValueEventListener databaseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                startapp_app_id = "" + snapshot.child("startapp_app_id").getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // There is no retry: when offline, the screen remains until the user leaves it.
        if (new InternetCheck().isInternetOn(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getSharedPreferences("FreeBDT", MODE_PRIVATE).getBoolean("islogin", false)) {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), SignIn.class));
                    }
                    // finish() keeps back from returning to the splash.
                    finish();
                }
            }, 2000);
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
        }
    }

    public static String getStartapp_app_id() {
        return startapp_app_id;
    }

    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
