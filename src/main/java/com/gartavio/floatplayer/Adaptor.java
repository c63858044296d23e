/*
 * Backs the favorites ListView with parallel arrays from the caller. The titles give the row count
 * and row text, and the video ids pick each row's thumbnail bytes from Veritabani, which getResim
 * decodes on every getView call. A row's heart button deletes that video and, when the context is
 * a Fav_List, calls its getDatabase to reload the rows with a new Adaptor.
 */
package com.gartavio.floatplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Adapterclass for ListView inside the Activity Favorites
 */
public class Adaptor extends ArrayAdapter {

    Context mContext;
    String[] baslik;
    String[] vid_id;
    int[] idnumaralari;
    ViewHolder_ HolderView;
    static int duzenlemeKontrol;
    public Adaptor(Context context, String[] baslik_, String[] vid_id_,
            int[] idnumaralari_) {
        // No item list is passed to the base class, so it holds no items. The getCount override
        // therefore supplies the row count from baslik.
        super(context, R.layout.favlist_icerik);
        baslik = baslik_;
        vid_id = vid_id_;
        idnumaralari = idnumaralari_;
        mContext = context;
    }

    static class ViewHolder_ {
        TextView mIsim;
        ImageView mBayrak;
        ImageButton mUpButton;
        ImageButton mDownButton;
        ImageButton mFavoriDelete;
    }

    @Override
    public int getCount() {
        // return the length of array
        return baslik.length;
    }

    @NonNull
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Veritabani db = new Veritabani(mContext);
        Bitmap bitmap = getResim(db.video_detail_byte(vid_id[position]));
        HolderView = new ViewHolder_();
        // Inflates and looks up child views only for new rows. A recycled row gets its holder back
        // from the tag set here.
        if (view == null) {
            LayoutInflater infla = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infla.inflate(R.layout.favlist_icerik, parent, false);
            HolderView.mIsim = view.findViewById(R.id.textView_);
            HolderView.mFavoriDelete = view
                    .findViewById(R.id.favoriCikarma_delete);
            HolderView.mBayrak = view
                    .findViewById(R.id.imageView_gorunum);
            view.setTag(HolderView);
        } else {
            HolderView = (ViewHolder_) view.getTag();
        }

        HolderView.mBayrak.setImageBitmap(bitmap);
        HolderView.mIsim.setText(baslik[position]);
        HolderView.mFavoriDelete.setImageResource(R.drawable.kalp_full);

        //kalp yerleştirme
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 10, 0);
        HolderView.mFavoriDelete.setLayoutParams(layoutParams);
        HolderView.mFavoriDelete.setBackgroundColor(Color.TRANSPARENT);
        // A focusable button inside a ListView row would take the touch, and the ListView's item
        // click listener would no longer fire.
        HolderView.mFavoriDelete.setFocusable(false);
        HolderView.mFavoriDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Seçilmiş olan videoyu listeden sil
                db.videoDelete(vid_id[position]);
                Toast.makeText(mContext, "Delete successful", Toast.LENGTH_SHORT).show();
                // getDatabase reads the table again and sets a new adapter. With any other
                // context, the deleted row stays on screen until the list is rebuilt.
                if (mContext instanceof Fav_List){
                    ((Fav_List)mContext).getDatabase();
                }

            }
        });


        return view;
    }


    /**
     * Decodes the whole byte array. If the bytes are not a decodable image, BitmapFactory returns
     * null, and a null array throws NullPointerException.
     */
    public static Bitmap getResim(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    public void refresh() {
        notifyDataSetChanged();
    }


}
