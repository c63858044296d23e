/*
 * Downloads one image with a single HttpURLConnection request on the AsyncTask worker thread and
 * decodes the response stream straight into a Bitmap, so neither the network read nor the decoding
 * runs on the caller's thread.
 */
package com.gartavio.floatplayer.AsyncTask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Verilen adresteki resmi indirir; execute().get() Bitmap'i, indirme olmazsa null verir.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private String url;

    public ImageLoadTask(String url) {
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image, so a null result
            // can mean a bad image as well as a failed request.
            Bitmap resim = BitmapFactory.decodeStream(input);
            input.close();
            return resim;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
