/*
 * SQLite helper for one table, video_listesi, whose columns in order are an autoincrement id (0),
 * video_id text (1), title text (2) and an image blob (3). Rows are found either by the caller's
 * video_id string or by the numeric id, and several methods read columns by these positions. Each
 * method gets its own database handle from the helper rather than keeping one open.
 */
package com.gartavio.floatplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Veritabani extends SQLiteOpenHelper {
    private static String ID = "id";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "sqllite_database";
    private static final String TABLO_ISMI = "video_listesi";
    private static String VIDEO_ID = "video_id";
    private static String BASLIK = "title";
    private static String RESIM = "image";

    public Veritabani(Context context) {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes used below, for example getBlob(3) for the
        // image and getString(1) for video_id.
        String CREATE_TABLE = "CREATE TABLE "+ TABLO_ISMI +
                "(" + ID +" INTEGER PRIMARY KEY AUTOINCREMENT," + VIDEO_ID +" TEXT," + BASLIK+" TEXT,"+RESIM+" BLOB"
                + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public void videoDelete(String videoID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with this video_id, so duplicates added by videoAdd are all removed.
        db.delete(TABLO_ISMI, VIDEO_ID + " = ?",new String[] { String.valueOf(videoID) });
        db.close();
    }
    public void videoDelete_id_ile(int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLO_ISMI, ID + " = ?",new String[] { String.valueOf(id) });
        db.close();

    }

    /**
     * Expects a matching row: if none exists, the cursor stays before the first row and getBlob(3)
     * throws. If several rows share the video_id, the image of the first one returned is used.
     */
    public byte [] video_detail_byte (String videoID){
        byte [] data = null;
        String selectQuery = "SELECT * FROM " + TABLO_ISMI+ " WHERE " +VIDEO_ID+ "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[] { String.valueOf(videoID) });
        cursor.moveToFirst();
        data = cursor.getBlob(3);
        cursor.close();
        db.close();
        return data;
    }

    public void videoAdd(String videoID, String baslik,byte[] byteArray){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VIDEO_ID,videoID);
        values.put(BASLIK,baslik);
        values.put(RESIM,byteArray);
        // No uniqueness check on video_id, so adding the same video twice creates two rows with
        // different ids.
        db.insert(TABLO_ISMI,null,values);
        db.close();
    }

    /**
     * Returns an empty map when no row matches, so callers can test isEmpty() instead of catching
     * an error; only video_id and title are copied, not the image.
     */
    public HashMap<String,String> video_detail(String videoID) {
        HashMap<String, String> videoDetail = new HashMap<String, String>();
        String selectQuery = "SELECT * FROM " + TABLO_ISMI+ " WHERE " +VIDEO_ID+ "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[] { String.valueOf(videoID) });

        cursor.moveToFirst();

        if (cursor.getCount()>0){
            videoDetail.put(VIDEO_ID,cursor.getString(1));
            videoDetail.put(BASLIK,cursor.getString(2));
        }

        cursor.close();
        db.close();

        return videoDetail;
    }

    public int getRowCount_sayi() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by fetching all rows, image blobs included, and asking the cursor for its size.
        String countQuery = "SELECT  * FROM " + TABLO_ISMI;
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        return rowCount;
    }
    /**
     * Deletes the first row the query returns; the table must not be empty, since getInt(0) on an
     * empty cursor throws.
     */
    public void ilk_video_sorgu_ve_sil (){

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLO_ISMI + " LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery,null);
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        cursor.close();
        // The handle is closed before videoDelete_id_ile, which gets its own writable handle and
        // closes it.
        db.close();

        videoDelete_id_ile(id);

    }

    /**
     * Rows come newest first because id only grows; for ids 1, 2 and 3 the list is 3, 2, 1.
     */
    public ArrayList<HashMap<String, String>> videolar_hepsi() {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLO_ISMI+" ORDER BY "+ID+" DESC", null);
        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();

        if (cursor.moveToFirst()) {
            do {
                int x = 0;
                HashMap<String, String> map = new HashMap<String, String>();
                while( x < cursor.getColumnCount()){
                    // The image blob is left out so each map holds only text values keyed by
                    // column name: id, video_id and title, with id as a string.
                    if(!cursor.getColumnName(x).equals("image"))
                        map.put(cursor.getColumnName(x),cursor.getString(x));
                    x++;
                }
                wordList.add(map);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return wordList;
    }

    public void resetTables_sifirla(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLO_ISMI, null, null);
        db.close();
    }

    /**
     * Rewrites video_id and title of the row whose id equals video_No; the image is left as it is.
     */
    public void videoDuzenle(String video_id,String baslik,int video_No)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VIDEO_ID, video_id);
        values.put(BASLIK,baslik);
        db.update(TABLO_ISMI,values,ID + " = ?", new String[] { String.valueOf(video_No) });
    }

    /**
     * Moves a row from id videoID to id videoIDedite, changing the primary key that
     * videoDelete_id_ile and videoDuzenle look rows up by.
     */
    public void videoIDedit (int videoID, int videoIDedite){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID,videoIDedite);
        db.update(TABLO_ISMI, values, ID + " = ?", new String[] { String.valueOf(videoID) });
    }

    public void deleteDatabase(Context context )
    {
        // Removes the whole database file through the given context, including the table created
        // in onCreate.
        context.deleteDatabase(DATABASE_NAME);
    }
}
