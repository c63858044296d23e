/*
 * Splash screen that shows a progress bar and starts a 2500 ms timer to the next screen. While the
 * timer runs, a background thread fetches a flag from a server. A leading '1' in the reply cancels
 * the timer through the shared handler1, sets the static MainActivity.startAppKontrol and opens
 * MainActivity at once. Any other reply, or a network error, leaves the timer to open the next
 * screen. Both paths hide pBar and finish the activity, so only one of them should reach
 * startActivity.
 */
package com.gartavio.floatplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class SplashNew extends AppCompatActivity {
    /**
     * Shared by the timer and the network callback: clearing its queue is how the callback stops
     * the pending timer runnable.
     */
    Handler handler1 = new Handler();
    ProgressBar pBar;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_new);
        // The timer is scheduled before pBar is assigned; this works because the runnable runs
        // 2500 ms later on the main thread, after onCreate has finished.
        ana_aktivite_timer();
        pBar = findViewById(R.id.pBar);
        pBar.setVisibility(View.VISIBLE);
        StartAppSDK.init(this,"204606711",false);
        StartAppAd.disableSplash();
        startAppCheck();
    }


    /**
     * After 2500 ms, opens MainActivity (the intro Acilis until "first_page" is "1") and closes the
     * splash so Back does not return to it.
     */
    public void ana_aktivite_timer (){

        // The target is chosen once, when the timer is scheduled: a stored "first_page" of exactly
        // "1" picks MainActivity, while a missing key (null) or any other value picks Acilis.
        final Intent anaAktivite = new Intent(SplashNew.this, "1".equals(SharedPreference.readStringFromSharedPreferences_(this, "first_page")) ? MainActivity.class : Acilis.class);

        Runnable r1= new Runnable(){
            @Override
            public void run() {
                startActivity(anaAktivite);
                pBar.setVisibility(View.GONE);
                finish();
            }
        };

        handler1.postDelayed(r1,2500);

    }

    /**
     * Loads an interstitial ad without showing it; the listener's onAdLoaded has an empty body.
     */
    public void reklamGoster (){
        MobileAds.initialize(this,"");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
            }
        });

    }

    public void startAppCheck(){
        // The request runs on its own thread because Android rejects network calls on the main
        // thread; results reach the UI only through runOnUiThread.
        Thread thread = new Thread(){
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {

                    URL url = new URL("http://www.media-host.example/test/startapp.php");
                    connection = (HttpURLConnection)url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    InputStream inputStream = connection.getInputStream();

                    final ByteArrayOutputStream bo = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    // A single read fills up to 1024 bytes, and all 1024 are copied into bo even
                    // if fewer arrived; only index 0 is used. An empty reply leaves the buffer
                    // zeroed, so the value is 0 and the default branch runs.
                    inputStream.read(buffer);
                    bo.write(buffer);
                    // First byte of the response: '1' (49) or '0' (48)
                    final Integer byte_integer = Integer.parseInt(String.valueOf(bo.toByteArray()[0]));

                    // Views, the handler queue and startActivity must be touched on the main
                    // thread, so the decision is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a leading '1' opens MainActivity early with startAppKontrol =
                            // 1; any other byte sets 0 and leaves the regular timer to open the
                            // next screen.
                            switch (byte_integer) {
                                case 49:
                                    MainActivity.startAppKontrol = 1;
                                    // Cancel the pending splash timer so MainActivity is not started twice
                                    handler1.removeCallbacksAndMessages(null);
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                    pBar.setVisibility(View.GONE);
                                    finish();
                                    break;
                                case 48:

                                    // startAppKontrol is reset to 0 here and in the default
                                    // branch, so a value left from an earlier run does not carry
                                    // over.
                                    MainActivity.startAppKontrol = 0;
                                    break;
                                default:
                                    MainActivity.startAppKontrol = 0;
                                    break;
                            }
                            try {
                                bo.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // On any failure, startAppKontrol is left unchanged and the pending timer
                    // still opens the next screen.
                    e.printStackTrace();
                } finally {
                    // Runs after success or failure; the UI runnable may run later, but it only
                    // uses the byte already read.
                    if (connection != null) connection.disconnect();
                }
            }
        };
        thread.start();
    }

}
