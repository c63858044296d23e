/*
 * Shows the first intro screen. Tapping the tikla1 button opens Acilis2 and then finishes this
 * activity.
 */
package com.gartavio.floatplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Acilis extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acilis);
        Button devam = findViewById(R.id.tikla1);
        devam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getApplicationContext(), Acilis2.class);
                startActivity(intent);
                // Finishing removes this screen from the task, so pressing Back in Acilis2 does
                // not bring it back.
                finish();
            }
        });
    }
}
