/*
 * Registers a user on the device only. The form must have a name, an email and a password. The
 * email must match Android's email pattern, and the password must be at least six characters. If
 * it passes, the code writes the name, email, password and the "islogin" and "isregistered" flags
 * to the "FreeBDT" preferences that SignIn reads. It records any referral code in the database and
 * then hands back to SignIn. Nothing is checked against existing data, so signing up again
 * overwrites the saved pair.
 */
package com.lannemex.freebdt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.FirebaseDatabase;

public class SignUp extends AppCompatActivity {
    /**
     * Holds the code typed on the latest sign-up click and passes it to payrefferer.
     */
    String refercode;
    //Declarations
    private TextInputEditText et_username,et_email,et_password,et_refercode;
    private Button btn_signup;
    private TextView tv_login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);


        //Findings
        et_username= findViewById(R.id.et_username);
        et_email=findViewById(R.id.et_email);
        et_password=findViewById(R.id.et_password);
        et_refercode=findViewById(R.id.et_refercode);
        btn_signup=findViewById(R.id.btn_signup);
        tv_login=findViewById(R.id.tv_login);


        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),SignIn.class));
                finish();
            }
        });


        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username=et_username.getText().toString();
                String email=et_email.getText().toString();
                String password=et_password.getText().toString();
                refercode=et_refercode.getText().toString();

                // TextUtils.isEmpty treats only a zero-length string as empty, so a name of spaces
                // passes. The referral code is optional and is left out of this check.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(email) || TextUtils.isEmpty(password)){
                    Toast.makeText(getApplicationContext(), "Please input all the fields", Toast.LENGTH_SHORT).show();
                }else if(!isEmailValid(email) || password.length()<6){
                    Toast.makeText(getApplicationContext(), "Please Enter A Valid Email And Password", Toast.LENGTH_LONG).show();
                }else {
                    // The referral write is sent first and is not waited on; the local save goes
                    // ahead whatever the database does.
                    payrefferer(refercode);
                    SharedPreferences.Editor editor=getSharedPreferences("FreeBDT",MODE_PRIVATE).edit();
                    editor.putString("name",username);
                    editor.putString("email",email);
                    editor.putString("password",password);
                    editor.putBoolean("islogin",true);
                    editor.putBoolean("isregistered",true);
                    editor.apply();
                    // This goes to SignIn, not MainActivity, so the user logs in with the pair
                    // just saved; SignIn picks it up in its onResume.
                    startActivity(new Intent(getApplicationContext(),SignIn.class));
                    finish();
                }
            }
        });
    }

    boolean isEmailValid(CharSequence email) {
        // matches() needs the whole text to fit the pattern, so extra text after a valid address
        // makes it fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    public void payrefferer(String referCode){
        //...........Records the new user under the referrer's code, who is paid from it as withdrawals are
        if (!TextUtils.isEmpty(referCode)) {
            // Writes "pending" at refer/<code>/<username>. The name is read from the field again,
            // so a second sign-up with the same code and name overwrites the same node. Firebase
            // rejects keys containing characters such as '.' or '#'.
            FirebaseDatabase.getInstance().getReference("refer").child(referCode).child(et_username.getText().toString()).setValue("pending");
        }
    }
}
