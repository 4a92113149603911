/*
 * Exit confirmation screen started when back is pressed on the main screen; finishAffinity closes
 * it together with the activities below it in the task, while finish closes only this screen.
 */
package com.garvador.moneymanagerfree;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks whether to leave the app. Yes finishes the whole task, no returns to Main_Activity.
 */
public class Exit_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.exitYesBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.exitNoBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main_Activity was left running beneath, so it shows again.
                finish();
            }
        });
    }
}
