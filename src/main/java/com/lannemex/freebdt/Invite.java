/*
 * Shows the user's refer code, read from the FreeBDT preferences. The invite button sends a
 * plain-text share intent carrying this package's store link and that code, and back returns to
 * MainActivity.
 */
package com.lannemex.freebdt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Invite extends AppCompatActivity {

    private TextView tv_refercode;
    private Button btn_invite;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        tv_refercode = findViewById(R.id.tv_refercode);
        btn_invite = findViewById(R.id.btn_invite);

        //...........The refer code is the name that SignUp records referrals under
        name = getSharedPreferences("FreeBDT", MODE_PRIVATE).getString("name", "");
        // With no stored name, the default empty string is shown and the shared text ends with an
        // empty code.
        tv_refercode.setText(name);

        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent();
                a.setAction(Intent.ACTION_SEND);
                // getPackageName() makes the link point at whatever package this build runs as.
                a.putExtra(Intent.EXTRA_TEXT, "The best mobile app for online income.\n" +
                        "Download Now: https://play.google.com/store/apps/details?id=" + getPackageName() +
                        "\n\nUse Refer Code: " + name);
                a.setType("text/plain");
                startActivity(a);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens a fresh MainActivity and finishes this one rather than popping the stack.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
