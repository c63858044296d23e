/*
 * Stops the floating player through FloatServis's static instance and then closes at once, without
 * setting any layout.
 */
package com.gartavio.floatplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ServisDurdurma extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FloatServis.floatServis.serviceDurdur();

        finish();
    }
}
