/*
 * Holds the app-wide instance and a single Volley RequestQueue: onCreate stores the instance,
 * which Android runs before any activity or service, and callers then reach the queue through
 * getInstance().addToRequestQueue.
 */
package com.gartavio.floatplayer.CustomVolley;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Uygulamanin Application sinifi; tum Volley istekleri tek bir kuyruktan gider.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    // Kuyruk ilk istekte olusturulur
    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            // The application context keeps the queue from holding on to any activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
