/*
 * Reads MainActivity.ekran_kontrol and FloatServis.youTubePlayer afresh at each broadcast, so a
 * change to the switch applies to the next screen off without registering the receiver again.
 */
package com.gartavio.floatplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * FloatServis'in kaydettigi ekran acik/kapali alicisi. Ekran kapaninca, ekran kontrolu 1 ise
 * oynatici duraklatilir; 0 ise video calmaya devam eder.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // youTubePlayer oynatici hazir olana kadar null kalir
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && MainActivity.ekran_kontrol == 1
                && FloatServis.youTubePlayer != null) {
            // Only screen off acts; a screen-on broadcast passes through with no effect.
            FloatServis.youTubePlayer.pause();
        }
    }
}
