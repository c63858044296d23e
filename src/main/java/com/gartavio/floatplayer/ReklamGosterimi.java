/*
 * Full-screen activity that loads a server page in a WebView and closes when its button is
 * pressed; MainActivity opens it when the ad check replies 49.
 */
package com.gartavio.floatplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class ReklamGosterimi extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reklam_gosterimi);

        WebView webView = findViewById(R.id.web_view_yeni_uygulama);
        webView.loadUrl("http://www.app-backend.example/test/reklamgosterimi.php");

        Button child_close_button=findViewById(R.id.close_button);
        child_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to MainActivity, which stays underneath.
                finish();
            }
        });
    }
}
