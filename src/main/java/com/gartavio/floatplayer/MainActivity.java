/*
 * Hosts a WebView on the mobile video site, with a search bar fed by a suggestion service and
 * bottom buttons for home, trending, account and a favourites list. When the WebView requests a
 * watch page, the request interceptor reads its "v" parameter, sends the WebView back to a
 * remembered list page, and starts FloatServis with that id as the VIDEO_ID extra. onCreate also
 * starts background threads that each read the first byte of a server reply and then set the
 * static ekran_kontrol, open YeniUygulama or ReklamGosterimi, or save a first-run preference.
 * hangiSayfa and geriLink, set by the tab buttons and by search, choose the page the WebView
 * returns to.
 */
package com.gartavio.floatplayer;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.gartavio.floatplayer.CustomVolley.AppController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnQueryTextListener so typing fetches suggestions and submitting loads a results
 * page; the View.OnClickListener method is empty, since each button gets its own listener in
 * butonlar.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener {

    /**
     * Set only in onCreateOptionsMenu; the suggestion adapter, its row listeners and
     * onQueryTextSubmit all use it, so they rely on the menu having been created.
     */
    SearchView aramaView;

    /* WEBVIEW */
    WebView webView;

    BroadcastReceiver mReceiver;
    private Button btnFloating;
    public static int OVERLAY_PERMISSION_REQ = 1234;
    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    boolean ciftTiklamaCikis = false;

    private InterstitialAd interstitialAd;

    /**
     * Static flag set to 0 or 1 on the UI thread by ekran_kapali_kontrol; it keeps its default 0
     * until a reply arrives, and keeps its last value when the request fails.
     */
    static int ekran_kontrol;
    /* ##### Reklam Kontrol ##### */
    public static int startAppKontrol = 1;

    String versiyon = "36"; // version sent to the server

    public static String startApp_ID;

    /**
     * Last video id read from an intercepted watch URL; written on the WebView's request thread,
     * so posted work copies it first, while reklamGoster reads it when an ad closes.
     */
    String m_VID;
    /**
     * Playlist id from the same URL: empty when the text after "&list=" doesn't match the pattern,
     * null when the URL has no "&list=" at all. It is only logged.
     */
    String m_PID;

    /**
     * Shown when a tab button or a search starts a load, and hidden in onPageFinished.
     */
    ProgressBar pBar;


    /**
     * Ad and server checks run before super.onCreate and setContentView; the checks only start
     * threads, and their results reach the UI later through runOnUiThread.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        /* ##### StartApp ##### */
        if (startAppKontrol == 1) {
            // A launch ad is shown only when FloatServis isn't already running, so reopening the
            // screen while a video floats shows none.
            if(!servisCalisiyorsa(FloatServis.class)) {
                StartAppAd.showAd(MainActivity.this);
            }
        } else {
            // With startAppKontrol other than 1, the ad library's automatic interstitials and
            // splash are turned off instead.
            StartAppAd.disableAutoInterstitial();
            StartAppAd.disableSplash();
        }
        /* ///////////////////// */
        ilk_defa_yukleyen_kontrol();

        // Each of these calls returns at once; a server reply may later finish this activity or
        // open another screen over it, after the layout is already shown.
        uygulama_kontrol();

        /* ##### reklam kontrolu ozel ##### */
        reklam_gosterimi_ozel();
        /* ///////////////////// */

        // Check if user has granted "Draw over other apps" permission
        // Note that this permission can only be granted via user
        // so show a dialog to help user to go setting
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Overlay permission can only be granted in system settings, so that screen opens over
            // the dialog; pressing OK afterwards recreates the activity so this check runs again.
            if (!Settings.canDrawOverlays(this)) {
                needPermissionDialog();
                // The package: URI opens the settings entry for this app directly rather than the
                // full list.
                startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + this.getPackageName())));
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);


        // Must follow setContentView, since butonlar looks up its views in the inflated layout.
        butonlar();

        /* ##### ekran kontrol verisini server'dan aliyor ##### */
        ekran_kapali_kontrol();

        // The return value is ignored. The only effect here is the toast when there is no connected
        // network.
        isInternetAvailable(this);


        // pBar starts hidden, so the first load of the home page runs without it.
        pBar=findViewById(R.id.pBar);
        pBar.setVisibility(ProgressBar.GONE);


        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://m.youtube.com/");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar after every finished page, including the reload of geriLink after
                // a video is sent away.
                pBar.setVisibility(ProgressBar.GONE);

            }

            // it 's for get PID and VID and send new page
            @Override
            public WebResourceResponse shouldInterceptRequest(
                    WebView view,
                    WebResourceRequest request) {  {
                    // VID
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        // getUrl on WebResourceRequest exists only from API 21, hence the version
                        // check; below it nothing is intercepted. Both http and https watch URLs
                        // match, anywhere in the request URL.
                        if (String.valueOf(request.getUrl()).contains("http://m.youtube.com/watch?") || String.valueOf(request.getUrl()).contains("https://m.youtube.com/watch?")) {
                            // the video id is the watch URL's "v" parameter, wherever it stands
                            String video_url = String.valueOf(request.getUrl());
                            m_VID = request.getUrl().getQueryParameter("v");

                            /* ** PID ** */
                            String pid_url = video_url.substring(video_url.indexOf("&list=") + 6, video_url.length());
                            // Takes the leading id characters before the next "&name=" pair: after
                            // "&list=", the text "PLabc&index=2" gives m_PID "PLabc". If the list
                            // parameter comes last, with nothing after it, matches fails and m_PID
                            // stays empty.
                            Pattern p = Pattern.compile("([A-Za-z0-9_-]+)&[\\w]+=.*", Pattern.CASE_INSENSITIVE);
                            Matcher m = p.matcher(pid_url);
                            m_PID = "";
                            if (m.matches()) {
                                m_PID = m.group(1);
                            }

                            if (pid_url.contains("m.youtube.com")) {
                                m_PID = null;
                            } else {
                                // URL with a playlist: its "v" parameter, read above, is the video id
                                Log.d("video_url", video_url);
                                Log.d("video_playlist", m_VID);
                            }
                            //pid= null --> hata çıkmasın diye yazıyoruz
                            Log.d("pid", String.valueOf(m_PID));

                            // shouldInterceptRequest is called off the UI thread. WebView and
                            // startService calls are therefore posted to the main looper, with
                            // this request's id, as the next request may overwrite m_VID first.
                            final String video_id = m_VID;
                            // The post returns at once; the current request itself is still passed
                            // on to the WebView below.
                            new Handler(getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Log.d("burada", "burada");
                                    // Stops the watch page load before navigating back to the list
                                    // page.
                                    webView.stopLoading();
                                    // geriLink is null only until a tab button or a search has set
                                    // it; then hangiSayfa, "anasayfa" by default, picks the page.
                                    // E.g. a video tapped on the first page after launch sets
                                    // geriLink to the http home URL.
                                    if (geriLink == null) {
                                        if (hangiSayfa.equals("anasayfa")) {
                                            geriLink = "http://m.youtube.com";
                                        }
                                        if (hangiSayfa.equals("trend")) {
                                            geriLink = "https://m.youtube.com/feed/trending";
                                        }
                                        if (hangiSayfa.equals("account")) {
                                            geriLink = "https://m.youtube.com/feed/account";
                                        }
                                    }
                                    // Reloading geriLink keeps the WebView on the page the video
                                    // was chosen from while the video goes to the floating
                                    // service.
                                    webView.loadUrl(geriLink);

                                    // FloatServis gets the id captured before posting as VIDEO_ID;
                                    // calling startService on a service that is already running
                                    // delivers it as a new start command.
                                    Intent intent = new Intent(MainActivity.this, FloatServis.class);
                                    intent.putExtra("VIDEO_ID", video_id);
                                    startService(intent);
                                }
                            });
                        }

                    }
                    // The request always goes on unchanged; the interception only reads its URL.
                    return super.shouldInterceptRequest(view, request);
                }
            }

        });




    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The settings item only shows a toast; every other item, such as the search action,
            // goes to the superclass.
            case R.id.ayarlar_aksiyon:
                Toast.makeText(this,"Coming Soon",Toast.LENGTH_SHORT).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /*   === Servis calisiyor mu ===    */
    private boolean servisCalisiyorsa(Class<FloatServis> serviceClass) {
        // Compares class names against every running service the system reports; on newer releases
        // getRunningServices lists only this app's own services, which still covers FloatServis.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /* === Arama barinda arama ozelligini saglamak icin ===    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.ana_menu,menu);

        // ARAMA ICON
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        // getActionView may return null, hence the check; without a view the search bar gets
        // neither searchable info nor this listener.
        aramaView = (SearchView) searchItem.getActionView();

        if (null != aramaView) {
            aramaView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            aramaView.setOnQueryTextListener(this);
        }

        return true;
    }

    /* === Internet var mi yokmu bakmak icin ===    */
    public static boolean isInternetAvailable(Context context) {
        // A null active network and a network not yet connected both show the same long toast and
        // return false.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) {
            Toast.makeText(context,"Internet is not available. Please check your connection!",Toast.LENGTH_LONG).show();
            return false;
        }
        if (info.isConnected()) {
            return true;
        } else {
            Toast.makeText(context,"Internet is not available. Please check your connection!",Toast.LENGTH_LONG).show();
            return false;
        }
    }
    private void needPermissionDialog() {
        // A modal dialog that can't be cancelled, whose only way out is OK; OK recreates the
        // activity, which re-runs onCreate's permission check together with its ad and server
        // checks.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need to grant the permission. If it is already enable please press OK button.");
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // recreate the activity so the permission is checked again
                        recreate();
                    }
                });
        builder.setCancelable(false);
        builder.show();

    }
    /* === Yuzen buton tiklaninca servisi baslatmak icin ===    */
    private void floatViewOverTheScreen(){
        // Starts FloatServis with no VIDEO_ID extra and then closes this activity.
        btnFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService(new Intent(MainActivity.this, FloatServis.class));
                finish();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // The WebView pauses and resumes with the activity, so page processing stops while the
        // screen is not in front.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    public void ekran_kapali_kontrol(){
        // Android refuses network access on the main thread, so the request runs on its own thread
        // and only the result is applied through runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {

                HttpURLConnection urlConnection = null;
                URL url;
                try {
                    // versiyon goes to the server as the "v" query parameter.
                    url = new URL("http://www.app-backend.example/test/ekrankapalikontrol.php?v=" + versiyon);
                    urlConnection = (HttpURLConnection) url
                            .openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();

                    InputStream in = urlConnection.getInputStream();

                    final ByteArrayOutputStream bo = new ByteArrayOutputStream();

                    byte[] data = new byte[1024];

                    // Only one read of up to 1024 bytes is made. The whole buffer is written
                    // whatever read returns, and only the first byte is inspected. With an empty
                    // body, read returns -1 and the first byte stays 0, so the default branch
                    // runs.
                    in.read(data);
                    bo.write(data);

                    // The byte is widened to an int through its decimal text, so the value is
                    // unchanged: a first byte of 49 gives 49.
                    final Integer byte_integer = Integer.parseInt(String.valueOf(bo.toByteArray()[0]));

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Only 49 sets ekran_kontrol to 1; 48, any other byte and the 0 left
                            // by an empty body all give 0.
                            switch (byte_integer) {
                                case 48:
                                    ekran_kontrol = 0;
                                    break;
                                case 49:
                                    ekran_kontrol = 1;
                                    break;
                                default:
                                    ekran_kontrol = 0;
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
                    // Any failure, including an HTTP error status raised by getInputStream, is
                    // only logged and leaves ekran_kontrol as it was.
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether the read succeeded or not, so each request's connection is
                    // released.
                    if (urlConnection != null) urlConnection.disconnect();
                }

            }
        };
        thread.start();

    }


    /* === iki defa geriye basinca app cikis yapsin ===    */
    String hangiSayfa = "anasayfa";
    /**
     * Page the WebView returns to after a video is sent to FloatServis; set by the tab buttons and
     * by search, null until one of them runs. hangiSayfa, above, names the current tab and is read
     * only while geriLink is null.
     */
    String geriLink;

    @Override
    public void onBackPressed() {
        // A second press within two seconds falls through to the default back handling, which
        // finishes the activity.
        if (ciftTiklamaCikis) {
            super.onBackPressed();
            return;
        }

        this.ciftTiklamaCikis = true;
        Toast.makeText(this, "Please press again to exit", Toast.LENGTH_SHORT).show();

        // The Handler uses the main looper, where onBackPressed runs; after 2000 ms the flag
        // resets and the next press starts over.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ciftTiklamaCikis=false;
            }
        }, 2000);

    }

    /**
     * Empty: the buttons get their own listeners in butonlar instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Uri.encode escapes the query for the q parameter: "cat videos" becomes "cat%20videos".
        webView.loadUrl("http://m.youtube.com/results?q="+ Uri.encode(query));
        // Remembered so a video picked from these results returns the WebView to them.
        geriLink="http://m.youtube.com/results?q="+ Uri.encode(query);
        aramaView.clearFocus();
        // Returning true marks the submit as handled, so the search view doesn't also perform its
        // default search action.
        pBar.setVisibility(ProgressBar.VISIBLE);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text sends no request and leaves the previous suggestion adapter in place.
        if (newText.length()>0) {
            // The reply is read below as a JSON array whose element at index 1 is the list of
            // suggestion strings.
            String url="http://suggestqueries.google.com/complete/search?client=youtube&ds=yt&client=firefox&q="+Uri.encode(newText);

            // Each change in the text queues a new request on the shared AppController queue;
            // nothing cancels older ones, so whichever reply arrives last sets the adapter.
            JsonArrayRequest movieReq = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {

                        public void onResponse(JSONArray response) {

                            try {
                                JSONArray kelimedizi=(JSONArray) response.get(1);

                                // At most the first 10 suggestions are kept; isNull is also true
                                // past the end of the list, so short lists leave null slots that
                                // the loop below skips.
                                String[] oneriler=new String[10];
                                for(int i=0;i<10;i++) {
                                    if(!kelimedizi.isNull(i)) {
                                        oneriler[i]=kelimedizi.get(i).toString();
                                    }
                                }
                                String[] columns;
                                // CursorAdapter needs an _id column, hence the first column.
                                columns = new String[] { "_id", "suggestion" };
                                MatrixCursor cursor = new MatrixCursor(columns);

                                String[] temp=new String[2];
                                // _id counts 0, 1, 2 over the non-null suggestions only, so the
                                // ids stay consecutive when slots are skipped.
                                int id = 0;
                                for (String item : oneriler) {
                                    if(item!=null) {
                                        temp[0] = Integer.toString(id++);
                                        temp[1] = item;
                                        cursor.addRow(temp);
                                    }
                                }

                                // A new adapter is built for each reply; rows are inflated with
                                // the application context, and autoRequery is off.
                                CursorAdapter oneriAdaptor=new CursorAdapter(getApplicationContext(), cursor, false) {

                                    @Override
                                    public View newView(Context context, Cursor cursor, ViewGroup parent) {

                                        return LayoutInflater.from(context).inflate(R.layout.arama_list_item, parent, false);

                                    }

                                    @Override
                                    public void bindView(View view, Context context, final Cursor cursor) {
                                        final TextView oneri=view.findViewById(R.id.onerme);
                                        oneri.setText(cursor.getString(cursor.getColumnIndexOrThrow("suggestion")));

                                        // Tapping the text puts it in the box and submits it,
                                        // which calls onQueryTextSubmit and loads the results
                                        // page.
                                        oneri.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                aramaView.setQuery(oneri.getText(), true);
                                                aramaView.clearFocus();
                                            }
                                        });

                                        ImageView kutuya_koy=view.findViewById(R.id.arama_kutusuna_koy);

                                        // The side icon only fills the box without submitting; the
                                        // changed text in turn fires onQueryTextChange and fetches
                                        // suggestions for it.
                                        kutuya_koy.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                aramaView.setQuery(oneri.getText(), false);
                                            }
                                        });
                                    }
                                };

                                // Replaces the search view's suggestion adapter on every reply
                                // that parses.
                                aramaView.setSuggestionsAdapter(oneriAdaptor);


                            } catch (JSONException e) {
                                // A reply with no element at index 1 throws JSONException, which
                                // is only logged, and the previous suggestions stay.
                                e.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("Tag", "Error: " + error.getMessage());
                    // Network and server errors show their message in a short toast and leave the
                    // suggestions unchanged.
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            AppController.getInstance().addToRequestQueue(movieReq);

        }
        return true;
    }



    /**
     * Each tab button loads its page, turns its own label red and the other two black, and records
     * hangiSayfa and geriLink, so a video picked on that tab returns to it.
     */
    public void butonlar() {
        final TextView home_button_text=findViewById(R.id.home_button_text);
        final TextView trend_button_text=findViewById(R.id.trend_button_text);
        final TextView account_button_text=findViewById(R.id.account_button_text);

        LinearLayout fav_buton=findViewById(R.id.gecmis_button);
        LinearLayout home_button=findViewById(R.id.anasayfa_button);
        LinearLayout trend_button=findViewById(R.id.trend);
        LinearLayout account_button=findViewById(R.id.account_button);

        // Favourites open a separate Fav_List activity; the WebView and the current tab stay as
        // they are.
        fav_buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Fav_List.class);
                startActivity(intent);
            }
        });

        home_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pBar.setVisibility(ProgressBar.VISIBLE);

                webView.loadUrl("https://m.youtube.com/");

                // Color.parseColor ignores hex case, so "#D10000" here and "#d10000" below give
                // the same red.
                home_button_text.setTextColor(Color.parseColor("#D10000"));
                trend_button_text.setTextColor(Color.parseColor("#000000"));
                account_button_text.setTextColor(Color.parseColor("#000000"));

                hangiSayfa = "anasayfa";
                geriLink = "https://m.youtube.com/";
            }
        });

        trend_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pBar.setVisibility(ProgressBar.VISIBLE);

                trend_button_text.setTextColor(Color.parseColor("#d10000"));
                home_button_text.setTextColor(Color.parseColor("#000000"));
                account_button_text.setTextColor(Color.parseColor("#000000"));

                webView.loadUrl("https://m.youtube.com/feed/trending");

                hangiSayfa = "trend";
                geriLink = "https://m.youtube.com/feed/trending";
            }
        });

        account_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pBar.setVisibility(ProgressBar.VISIBLE);


                account_button_text.setTextColor(Color.parseColor("#d10000"));
                home_button_text.setTextColor(Color.parseColor("#000000"));
                trend_button_text.setTextColor(Color.parseColor("#000000"));


                webView.loadUrl("https://m.youtube.com/feed/account");

                hangiSayfa = "account";
                geriLink = "https://m.youtube.com/feed/account";
            }
        });
    }



    /**
     * Sets up an interstitial whose closing starts FloatServis with m_VID as it stands at close
     * time, not when the ad was requested.
     */
    public void reklamGoster() {
        MobileAds.initialize(this,"");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("");
        interstitialAd.loadAd(new AdRequest.Builder().build());  // Load ads into Interstitial Ads
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }
            public void onAdClosed() {
                // Loads the next ad first, so one is ready for the next show.
                interstitialAd.loadAd(new AdRequest.Builder().build());

                Intent intent = new Intent(MainActivity.this, FloatServis.class);
                intent.putExtra("VIDEO_ID", m_VID);
                startService(intent);
            }
        });
    }

    // Bu kisim ile ilk_defa_yukleyen mi kontrolu yapiliyor
    public void ilk_defa_yukleyen_kontrol(){
        // A null preference means no reply has been stored yet, so the request runs; once "1" is
        // saved, later launches skip it.
        String ilk_defa_yukleme = SharedPreference.readStringFromSharedPreferences_(getApplicationContext(), "ilk_defa_yukleme");

        if (ilk_defa_yukleme==null){
            Thread thread = new Thread() {
                @Override
                public void run() {

                    HttpURLConnection urlConnection = null;
                    URL url;
                    try {
                        url = new URL("http://www.app-backend.example/test/ilk_defa_yukleyen.php");
                        urlConnection = (HttpURLConnection) url
                                .openConnection();
                        urlConnection.setRequestMethod("GET");
                        urlConnection.connect();

                        InputStream in = urlConnection.getInputStream();

                        final ByteArrayOutputStream bo = new ByteArrayOutputStream();

                        byte[] data = new byte[1024];

                        in.read(data);
                        bo.write(data);

                        final Integer byte_integer = Integer.parseInt(String.valueOf(bo.toByteArray()[0]));

                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Any byte other than 49, including 48 and the 0 of an empty body,
                                // saves "1"; 49 opens YeniUygulama and finishes this activity
                                // without saving, so the check runs again on the next launch.
                                switch (byte_integer) {
                                    case 48:
                                        SharedPreference.saveStringToSharedPreferences_(getApplicationContext(), "ilk_defa_yukleme", "1");
                                        break;
                                    case 49:
                                        Intent intent = new Intent(getApplicationContext(), YeniUygulama.class);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    default:
                                        SharedPreference.saveStringToSharedPreferences_(getApplicationContext(), "ilk_defa_yukleme", "1");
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
                        // A failed request saves nothing, so the check repeats on the next launch.
                        e.printStackTrace();
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (urlConnection != null) urlConnection.disconnect();
                    }

                }
            };
            thread.start();


        }

    }

    //Bu kisim ile uygulama aktifmi yoksa kapali evet da gecmis mi karari veriliyor
    public void uygulama_kontrol(){

        // Runs on every launch; only a first byte of 49 replaces this screen with YeniUygulama,
        // while any other byte or a failed request leaves the activity open.
        Thread thread = new Thread() {
            @Override
            public void run() {

                HttpURLConnection urlConnection = null;
                URL url;
                try {
                    url = new URL("http://www.app-backend.example/test/uygulamakontrol.php");
                    urlConnection = (HttpURLConnection) url
                            .openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();

                    InputStream in = urlConnection.getInputStream();

                    final ByteArrayOutputStream bo = new ByteArrayOutputStream();

                    byte[] data = new byte[1024];

                    in.read(data);
                    bo.write(data);

                    final Integer byte_integer = Integer.parseInt(String.valueOf(bo.toByteArray()[0]));

                    runOnUiThread(new Runnable() {
                        public void run() {
                            switch (byte_integer) {
                                case 49:
                                    Intent intent = new Intent(getApplicationContext(), YeniUygulama.class);
                                    startActivity(intent);
                                    // Finishing removes this activity from the back stack, so
                                    // pressing back in YeniUygulama doesn't return here.
                                    finish();
                                    break;
                                default:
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
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) urlConnection.disconnect();
                }

            }
        };
        thread.start();

    }

    //Burada tekrar su kararin kontrolu yapiliyor ve eger true gelirse yeni reklam sayfasi aciliyor
    public void reklam_gosterimi_ozel(){
        // Same single-byte check, run on every launch: 49 opens ReklamGosterimi on top, and this
        // activity stays open underneath, so closing that screen comes back here.
        Thread thread = new Thread() {
            @Override
            public void run() {

                HttpURLConnection urlConnection = null;
                URL url;
                try {
                    url = new URL("http://www.app-backend.example/test/reklamkontrol.php?=" + versiyon);
                    urlConnection = (HttpURLConnection) url
                            .openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();

                    InputStream in = urlConnection.getInputStream();

                    final ByteArrayOutputStream bo = new ByteArrayOutputStream();

                    byte[] data = new byte[1024];

                    in.read(data);
                    bo.write(data);

                    final Integer byte_integer = Integer.parseInt(String.valueOf(bo.toByteArray()[0]));

                    runOnUiThread(new Runnable() {
                        public void run() {
                            switch (byte_integer) {
                                case 49:
                                    Intent intent = new Intent(getApplicationContext(), ReklamGosterimi.class);
                                    startActivity(intent);
                                    break;
                                default:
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
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) urlConnection.disconnect();
                }

            }
        };
        thread.start();

    }


}
