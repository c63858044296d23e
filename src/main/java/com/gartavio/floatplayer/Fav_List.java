/*
 * Favorites screen for saved videos. On each onResume, getDatabase reads every row from Veritabani
 * into parallel arrays of titles, video ids and row ids. It saves the joined ids and the count to
 * shared preferences, attaches a new Adaptor, and keeps the scroll position. Tapping a row
 * restarts FloatServis with that video id. The static veriTabaniAdd fetches a thumbnail and an
 * oEmbed title over the network and inserts them, and header buttons either clear the whole
 * database or close the screen.
 */
package com.gartavio.floatplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gartavio.floatplayer.AsyncTask.ImageLoadTask;
import com.gartavio.floatplayer.AsyncTask.LoadDetailsTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class Fav_List extends AppCompatActivity implements
        View.OnClickListener {


    ImageButton hepsiniPlay, hepsiniCalKarisik;
    // sakla butonunun ekleyecegi liste
    ListView mmListView;

    // android liste arayuzu (favori listesi adaptore)
    Adaptor m_adaptor;
    Intent intent_;
    // yer imi listesiyle senkronize etmek icin adaptore baglama
    ArrayList<HashMap<String, String>> video_list;
    byte[] m_image_byte;
    Bitmap m_image_convert_image;
    // kayitli ALL LIST ici video demetleri saydirir
    int count = 0;
    /**
     * Number of rows read by the last getDatabase or sadeceVideoIDleri call.
     */
    int video_count = 0;
    /**
     * Ids joined with a leading comma: rows "a" and "b" give ",a,b".
     */
    String video_idler_shared;
    String video_ids_save_ozel;

    ///////////////////kopyalama degiskenleri//////////////////////////////////
    //video ıd dizisi
    String[] video_ids;
    // videoIsimleri
    String[] video_names;
    //Auswahlposition speichern
    int mmListViewPosition;
    int mmListViewTop;
    ////////////////////////////////////////////////////////////////////////////

    LinearLayout layoutHeart;

    //videos on a vector
    String[] videoDizisi;
    String[] baslikArray;

    String otomatikCalma = "1";
    String otomatikCalma_Mix = "1";


    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity act_fa;
    /**
     * The activity itself, used as the context for dialogs, database access and preferences.
     */
    Context mmContext;
    int[] ids;
    String title;
    Bitmap m_bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // yer imi listesi es zamanlamasi icin adaptore kurmak
        mmContext = this;
        act_fa = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_list);

        initViews();

        /****************Delete all favorite*************************************/
        ImageButton question = findViewById(R.id.delete_all_history);
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertCikarma = new AlertDialog.Builder(
                        Fav_List.this);
                alertCikarma.setTitle("Alert!");
                alertCikarma.setMessage("Are you sure to delete all history?");
                alertCikarma.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                alertCikarma.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Veritabani db = new Veritabani(mmContext);
                                db.deleteDatabase(mmContext);
                                recreate();
                            }
                        });
                alertCikarma.show();
            }
        });


        ImageButton closeList = findViewById(R.id.fav_back_button);
        closeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    /**
     * Blocks on get() for both the thumbnail and the oEmbed JSON, then appends the title and id to
     * baslikArray and videoDizisi. count marks whether the arrays exist: the first call creates
     * one-element arrays, and later calls grow them by one, so ids "a" then "b" give {"a","b"}.
     * count never goes above 1. A caught exception leaves the arrays as they were.
     */
    public void onlyTitle(String vid) {
        Bitmap bitmap_resim;
        try {
            bitmap_resim = new ImageLoadTask(
                    "https://i.ytimg.com/vi/" + vid + "/mqdefault.jpg").execute()
                    .get();
            m_bitmap = bitmap_resim;
            // The oEmbed response is JSON whose "title" field holds the video title.
            String title_url = "https://www.youtube.com/oembed?url="
                    + "http://www.youtu.be/watch?v=" + vid + "&format=json";
            String title_ = new LoadDetailsTask(title_url).execute().get();
            JSONObject json = new JSONObject(title_);
            title = json.getString("title");
            if (count == 0) {
                baslikArray = new String[]{title};
                videoDizisi = new String[]{vid};
            } else {
                baslikArray = Fav_List.ekleStringElement(baslikArray, title);
                videoDizisi = Fav_List.ekleStringElement(videoDizisi, vid);
            }
            if (count == 0) {
                count++;
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any running FloatServis before starting it again, so the service gets the new extras.
     * The same id is sent as both VIDEO_ID and PLAYLIST_ID.
     */
    public void getVideo(String id) {
        intent_ = new Intent(Fav_List.this, FloatServis.class);
        stopService(intent_);
        intent_.putExtra("VIDEO_ID", id);
        intent_.putExtra("PLAYLIST_ID", id);
        startService(intent_);
    }

    /**
     * Returns a new array one element longer with the value at the end, leaving src as it was.
     * {"a"} plus "b" gives {"a","b"}, and a null src throws NullPointerException.
     */
    static String[] ekleStringElement(String src[], String deger) {

        String result[] = Arrays.copyOf(src, src.length + 1);
        result[result.length - 1] = deger;
        return result;

    }

    static Bitmap[] addBitmapElement(Bitmap[] src, Bitmap deger) {
        Bitmap[] result = Arrays.copyOf(src, src.length + 1);
        result[result.length - 1] = deger;
        return result;
    }


    /**
     * Reloads every time the screen becomes visible, so changes made while it was hidden show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDatabase();

    }

    public void getDatabase() {

        Veritabani db = new Veritabani(this.getApplicationContext());
        video_list = db.videolar_hepsi();
        // Reset before the loop, so video_count ends up equal to video_list.size() and the joined
        // ids hold each id once.
        video_count = 0;
        video_idler_shared = "";
        Toast toastM = null;
        Log.d("video_count", String.valueOf(video_list.size()));
        // With no rows, only a toast is shown here. The adapter is removed further down.
        if (video_list.size() == 0) {
            Context contextM = this.getApplicationContext();
            CharSequence textM = "Empty!";
            int durationM = Toast.LENGTH_LONG;
            toastM = Toast.makeText(contextM, textM, durationM);
            toastM.show();
        } else {
            video_names = new String[video_list.size()];
            video_ids = new String[video_list.size()];
            ids = new int[video_list.size()];

            // Index i lines up the three arrays with the database rows, which is what Adaptor and
            // the click listener rely on. A non-numeric "id" makes parseInt throw
            // NumberFormatException.
            for (int i = 0; i < video_list.size(); i++) {
                video_count++;
                video_names[i] = video_list.get(i).get("title");
                ids[i] = Integer.parseInt(video_list.get(i).get("id"));
                video_ids[i] = video_list.get(i).get("video_id");
                m_image_byte = db.video_detail_byte(video_ids[i]);
                m_image_convert_image = FloatServis.getImage(m_image_byte);
                video_idler_shared = video_idler_shared + "," + video_ids[i];

            }
            // Two rows "a" and "b" store ",a,b" under video_ids and "2" under video_count.
            SharedPreference.saveStringToSharedPreferences_(mmContext, "video_ids", String.valueOf(video_idler_shared));
            SharedPreference.saveStringToSharedPreferences_(mmContext, "video_count", String.valueOf(video_count));


            // On the first call mmListView is still null because it is only assigned below. The
            // NullPointerException is caught, and the position stays at its previous value, 0 on
            // first load.
            try {
                //Get your position
                mmListViewPosition = mmListView.getFirstVisiblePosition();

                //Get your offset
                //First get the top of the first element
                View v = mmListView.getChildAt(0);
                // Subtracting the top padding keeps a partly scrolled first row at the same
                // offset. With no visible child the offset is 0.
                mmListViewTop = (v == null) ? 0 : v.getTop() - mmListView.getPaddingTop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // eltertim parametre icin adaptore bilgi notu baglama
            mmListView = findViewById(R.id.listview_);
            // A new adapter is built each time around the fresh arrays, rather than refreshing the
            // old one.
            m_adaptor = new Adaptor(this, video_names, video_ids, ids);
            mmListView.setAdapter(m_adaptor);
            // Stores the 1-based position, so tapping the third row saves "3" under
            // calan_video_sirasi, and colours the tapped view red.
            mmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SuppressLint("ResourceAsColor")
                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                    //Play the selected song
                    getVideo(video_ids[position]);
                    //Save the song position
                    SharedPreference.saveStringToSharedPreferences_(mmContext, "calan_video_sirasi", String.valueOf(position+1));
                    //backround
                    v.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));

                }
            });

            try {
                //Set your position
                mmListView.setSelectionFromTop(mmListViewPosition, mmListViewTop);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // Exceptions are swallowed here, which includes the case where mmListView or m_adaptor is
        // still null because no list was ever built.
        try {
            if (video_list.size() > 0) {
                m_adaptor.notifyDataSetChanged();

            } else {
                mmListView.setAdapter(null);
                m_adaptor.notifyDataSetInvalidated();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Lets code that holds this instance, for example through act_fa, close the screen.
     */
    public void getFinish() {
        finish();
    }


    /**
     * Overwrites megatube_backup.txt in the external storage root. The success toast shows only
     * after the writer has closed without error, and failures are only logged.
     */
    private void writeToFile(String data, Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    new FileOutputStream(new File(Environment.getExternalStorageDirectory().getPath(), "megatube_backup.txt")));
            try {
                outputStreamWriter.write(data);
            } finally {
                outputStreamWriter.close();
            }

            Toast toastM = null;
            Context contextM = context;
            CharSequence textM = "Saving successful!";
            int durationM = Toast.LENGTH_SHORT;
            toastM = Toast.makeText(contextM, textM, durationM);
            toastM.show();


        } catch (IOException e) {
            Log.e("filehata", "File write failed: " + e.toString());
        }
    }

    /**
     * Joins the file's lines without newlines, so "a" and "b" on two lines read back as "ab". A
     * missing or unreadable file gives an empty string. Closing inputStream closes the stream
     * under the readers.
     */
    private String readFromFile(Context context) {

        String ret = "";

        try {
            FileInputStream inputStream = new FileInputStream(Environment.getExternalStorageDirectory().getPath() + "/megatube_backup.txt");

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();

            try {
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
            } finally {
                inputStream.close();
            }
            ret = stringBuilder.toString();
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }


        return ret;
    }


    /**
     * Static, so it takes its database context from FloatServis.mContext, which must already be
     * set. The downloaded thumbnail is turned into bytes with FloatServis.getBytes and stored
     * together with the title.
     */
    public static void veriTabaniAdd(String videoId) {
        Bitmap bitmap_resim;
        try {
            // The pool, not execute()'s serial queue: LongOperation holds that queue while it waits.
            bitmap_resim = new ImageLoadTask(
                    "https://i.ytimg.com/vi/" + videoId + "/mqdefault.jpg").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    .get();
            String title_url = "https://www.youtube.com/oembed?url="
                    + "http://www.youtu.be/watch?v=" + videoId + "&format=json";
            String title_ = new LoadDetailsTask(title_url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
            JSONObject json = new JSONObject(title_);
            String title = json.getString("title");
        /*
        Original Video gorunum bitmap
        */
            byte[] thumbnail = FloatServis.getBytes(bitmap_resim);
            // VideoId ekle, baslik, videoId thumbnail (resim) byte array
            Veritabani db = new Veritabani(FloatServis.mContext);
            db.videoAdd(videoId, title, thumbnail);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void digerUygulamaVeriTabaniAktar() {
        // Opening and closing the target database creates the file if it does not exist, before
        // the shell command overwrites it.
        SQLiteDatabase memDb = SQLiteDatabase.openOrCreateDatabase("/data/data/com.metasoft123.metatubeee123/databases/sqllite_database", null);
        memDb.close();
        String command = "cat " + "/data/data/com.megadeveloper.floatingbest/databases/sqllite_database" + " > " + "/data/data/com.metasoft123.metatubeee123/databases/sqllite_database" + "\n";
        Process process;
        try {
            // The copy runs through a su process, so it needs root. Any failure is ignored.
            process = Runtime.getRuntime().exec("su");

            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command);
            os.writeBytes("exit\n");
            process.waitFor();
            os.close();
        } catch (Exception e) {
        }
    }

    /**
     * Collects ids into video_ids_save_ozel by prepending each one.
     */
    public void sadeceVideoIDleri() {
        Veritabani db = new Veritabani(this.getApplicationContext());
        video_list = db.videolar_hepsi();
        video_count = 0;
        Log.d("video_count", String.valueOf(video_list.size()));
        if (video_list.size() == 0) {

        } else {

            for (int i = 0; i < video_list.size(); i++) {
                video_count++;
                // video_ids_save_ozel starts as null, and Java string concatenation turns that
                // into "null". So ids "a" then "b" give "b,a,null".
                video_ids_save_ozel = video_list.get(i).get("video_id") + "," + video_ids_save_ozel;
            }

        }
    }

    /**
     * Takes a comma-separated id string and adds only its first id to the database on a background
     * thread. Input that is empty or exactly "null" adds nothing, while "a,b" adds "a".
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            if (!params[0].equals("null") && !params[0].equals("")) {
                String[] part = params[0].split(",");
                for (int i = 0; i < part.length; i++) {
                    if (part[i].equals("null")) {

                    }
                }

                veriTabaniAdd(part[0]);
                Log.e("videoids", params[0]);
            }

            return "execute";
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {


        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * One listener handles both buttons by checking which. Yes deletes the database, recreates the
     * screen and shows a toast, and No does nothing.
     */
    public void question_all_list_delete() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Veritabani db = new Veritabani(mmContext);
                        db.deleteDatabase(mmContext);
                        recreate();
                        Toast.makeText(mmContext, "All list is delete!", Toast.LENGTH_SHORT).show();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All list will be deleted!!! Are you sure?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    private void initViews() {

    }
}
