/*
 * Shows a web page from a fixed server address in the layout's WebView, with the WebView's default
 * settings.
 */
package com.gartavio.floatplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class YeniUygulama extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yeni_uygulama);

        WebView wv = findViewById(R.id.web_view_yeni_uygulama);
        wv.loadUrl("http://www.media-host.example/test/yeniuygulama.php");
    }
}
