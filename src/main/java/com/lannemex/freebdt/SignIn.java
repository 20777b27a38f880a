/*
 * Shows the login screen and checks the typed email and password against two pairs. One pair is
 * saved on the device by SignUp in the "FreeBDT" preferences and read in onResume. The other is
 * read from the database root by a listener added in onCreate and removed in onDestroy. A match
 * against either pair sets "islogin" in those preferences and opens MainActivity. Otherwise a
 * toast names the empty field or reports no match, and the create-account link swaps this screen
 * for SignUp.
 */
package com.lannemex.freebdt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SignIn extends AppCompatActivity {
    //Declarations
    private TextInputEditText email,password;
    private Button btn_login;
    private TextView create_account;
    /**
     * demail and dpassword hold the pair saved on the device and are filled in onResume. demail1
     * and dpassword1 hold the database pair and start as "", so the comparisons below work before
     * the first database read arrives.
     */
    private String demail,dpassword,demail1="",dpassword1="";
    private boolean isregistered,islogin;
    ValueEventListener databaseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        //Findings
        email=findViewById(R.id.email);
        password=findViewById(R.id.password);
        btn_login=findViewById(R.id.btn_login);
        create_account=findViewById(R.id.create_account);

        //...........The admin pair is a setting of the database; where it is not set, no admin pair signs in
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Object adminEmail = snapshot.child("admin_email").getValue(), adminPassword = snapshot.child("admin_password").getValue();
                // Prefixing with "" turns any stored type into text, so an admin value stored as
                // the number 1234 becomes "1234" and must be typed that way.
                demail1 = adminEmail == null ? "" : "" + adminEmail;
                dpassword1 = adminPassword == null ? "" : "" + adminPassword;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(),SignUp.class));
                    // Finishing keeps SignIn from staying under SignUp in the back stack.
                    finish();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email1=email.getText().toString();
                String password1=password.getText().toString();
                // Both fields are checked together first, so one toast covers the case where both
                // are empty.
                if (email1.isEmpty() && password1.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Email and Password",Toast.LENGTH_SHORT).show();
                }else if (email1.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Email",Toast.LENGTH_SHORT).show();
                }else if (password1.isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Password",Toast.LENGTH_SHORT).show();
                }else if(demail.equals(email1) && dpassword.equals(password1) || demail1.equals(email1) && dpassword1.equals(password1)){
                    //Storing data in Shareed Preferences for storing data locally
                    SharedPreferences.Editor editor=getSharedPreferences("FreeBDT",MODE_PRIVATE).edit();
                    // The flag goes into the same "FreeBDT" file that SignUp writes.
                    editor.putBoolean("islogin",true);
                    editor.apply();
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                    // Finishing stops Back on MainActivity from returning to this login screen.
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(),"Email and Password Not Matched",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //On Resume
    @Override
    protected void onResume() {
        //Retriving data from sharedpreferences
        demail=getSharedPreferences("FreeBDT",MODE_PRIVATE).getString("email", "");
        dpassword=getSharedPreferences("FreeBDT",MODE_PRIVATE).getString("password", "");
        isregistered=getSharedPreferences("FreeBDT",MODE_PRIVATE).getBoolean("isregistered",false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed from the same root reference it was added to, which stops
        // callbacks into a destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
