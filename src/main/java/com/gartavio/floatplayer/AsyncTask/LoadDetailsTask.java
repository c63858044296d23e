/*
 * Fetches a response body as text on the AsyncTask worker: the constructor parses the address, and
 * doInBackground reads the whole stream into memory before decoding it.
 */
package com.gartavio.floatplayer.AsyncTask;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Verilen adrese GET istegi yapar; execute().get() cevabin govdesini, istek olmazsa bos govde ("") verir,
 * boylece cagiranlarin new JSONObject(...) cagrisi yakaladiklari JSONException ile duser.
 */
public class LoadDetailsTask extends AsyncTask<Void, Void, String> {

    private URL url;

    public LoadDetailsTask(String url) throws MalformedURLException {
        // Parsing here makes a malformed address fail at construction, before execute is ever
        // called.
        this.url = new URL(url);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream govde = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int size;
            // read fills up to 1024 bytes and returns -1 at end of stream, so only the first size
            // bytes of each chunk are written.
            while ((size = input.read(data)) != -1) {
                govde.write(data, 0, size);
            }
            input.close();
            // Decoding once after the full read keeps UTF-8 characters that were split across
            // chunk boundaries intact.
            return govde.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
