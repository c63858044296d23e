/*
 * Runs a YouTube player in a draggable window drawn over other apps, and shows a foreground
 * notification for the current video. onCreate inflates and adds the overlay, wires the buttons
 * and the drag bar, and attaches the fullscreen listener. onStartCommand reads VIDEO_ID from the
 * intent and initializes the player to load it. It then runs myAsyncTask, which fetches the
 * thumbnail, title and author into static fields, stores the video through Veritabani, and back on
 * the main thread builds the notification from those fields. The fullscreen listener, the size
 * button and the drag handlers all change the single wdParams object and push it with
 * updateViewLayout.
 */
package com.gartavio.floatplayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.gartavio.floatplayer.AsyncTask.ImageLoadTask;
import com.gartavio.floatplayer.AsyncTask.LoadDetailsTask;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service is its own click listener: onClick dispatches on view id for the five views wired in
 * onCreate.
 */
public class FloatServis extends Service implements View.OnClickListener, View.OnTouchListener {
     private WindowManager windowManager;
     private View floatingWidget;
     /**
      * Window type picked by API level in onCreate and passed to the LayoutParams constructor.
      */
     int LAYOUT_FLAG;
     /**
      * Drag anchors written on ACTION_DOWN and read on ACTION_MOVE; both touch handlers share
      * them.
      */
     float startTouchX, startTouchY;
     /**
      * scrnWidth and scrnHeight are read once in onCreate, while the drag handler rereads the
      * display metrics on each event.
      */
     int startXPOs,startYPOs,scrnWidth,scrnHeight;

     /**
      * The only LayoutParams of the overlay; every move, resize and fullscreen change edits it in
      * place and then calls updateViewLayout.
      */
     private WindowManager.LayoutParams wdParams;

     ImageView app_open_icon,next_current_icon,back_current_icon; //buttons

     /**
      * Last second reported by onCurrentSecond; the seek buttons jump 10 seconds from it.
      */
     float currentTime;
     /**
      * Both are rebuilt on each notification_ayarla call, but only view_KUCUK is set as the
      * notification content.
      */
     static RemoteViews view_BUYUK,view_KUCUK;
     BroadcastReceiver mReceiver;
     /**
      * Application context, set in onStartCommand; the static veriTabaniAdd opens its Veritabani
      * with it, so it must run after a start.
      */
     static Context mContext;
     /**
      * Last notification built, passed to startForeground.
      */
     static Notification notification_=null;
     /**
      * Assigned only inside notification_ayarla, which runs after the background fetch.
      */
     NotificationManager notificationManager;
     FrameLayout ana_frame_layout;
     LinearLayout controller_bar_layout;
     RelativeLayout next_current,back_current;
     public String VIDEO_ID;
     public static String title, author;
     /**
      * Thumbnail of the current video and its JPEG bytes; both are written by
      * setImageTitleAuthor_ayarla.
      */
     static Bitmap m_bitmap=null;
     static byte[] bitmap_byte;
     /**
      * The view is found in onCreate, while youTubePlayer is only set in onReady. Until then the
      * seek calls throw, and the catch blocks in onClick absorb that.
      */
     static YouTubePlayerView youTubePlayerView=null;
     static YouTubePlayer youTubePlayer=null;
     /**
      * Window size captured on entering fullscreen and restored on exit.
      */
     int wdParamsDefault_width_fullscreen,wdParamsDefault_height_fullscreen;
     /**
      * The running instance, set on each onStartCommand.
      */
     static FloatServis floatServis=null;
     /**
      * Default window size, captured on the first size-button press; a height of 0 means it has
      * not been captured yet.
      */
     int wdParamsDefault_width=0,wdParamsDefault_height=0;
     /**
      * Size step: 0 full, 1 half, 2 third. Each press of the size button moves to the next step,
      * and step 2 goes back to 0.
      */
     int playerBoyut=0;
     /**
      * Whether the seek buttons were showing before fullscreen, so exit can restore them.
      */
     boolean next_back_acik=true;
     ArrayList<HashMap<String, String>> video_list;
     /**
      * Recorded on fullscreen entry so exit knows whether to request portrait again.
      */
     boolean portrait;// portrait ise true, landscape ise false olucak
     YouTubePlayerFullScreenListener fullScreenListener=null;

     /**
      * Builds the overlay once for each service instance. The screen receiver registered here is
      * unregistered in onDestroy. The player itself is initialized later, in onStartCommand.
      */
     @Override
     @SuppressLint("SetJavaScriptEnabled")
     public void onCreate() {
          super.onCreate();

          IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
          filter.addAction(Intent.ACTION_SCREEN_OFF);

          // BroadcastReceiver yani mReceiver değişkenine bir nesne özelliğine sahip ScreenReceiver sınıfını tanımlıyoruz.
          mReceiver = new ScreenReceiver();
          // Yukarıda yapılan IntentFilter tanımlamaları aslında sistemden gönderilen Intent'leri almak olduğu için bunun servisimize uygulanması gerekmektedir.
          // Bunu da yukarıda tanımlamış olduğumuz mReceiver BroadcastReceiver nesnesini ve IntentFilter'ımızı kaydederek ekleyebiliriz. Kayıt metodu ise aşağıdaki gibidir.
          registerReceiver(mReceiver, filter);

          // Yüzen simgeyi görselde göstermek için Floating View'i oluşturalım.
          floatingWidget = LayoutInflater.from(this).inflate(R.layout.float_servis, null);

          // LayoutParams nesnesi oluşturup, uygulamanın ekranda kaplayacağı alanı ayarlayalım.
          windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);


          // TYPE_APPLICATION_OVERLAY is used from API 26; older releases use TYPE_SYSTEM_ALERT.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               //noinspection deprecation
               LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
          } else {
               //noinspection deprecation
               LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
          }

          // WRAP_CONTENT lets the layout size the window, and FLAG_NOT_FOCUSABLE leaves key input
          // to the app underneath. TOP|LEFT gravity makes x and y offsets from the top-left
          // corner, which the drag clamping relies on.
          wdParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
          wdParams.gravity = Gravity.TOP | Gravity.LEFT;
          wdParams.x = 0;
          wdParams.y = 0;



          // WindowManager'e floating View'i ekleyelim
          windowManager.addView(floatingWidget, wdParams);

          //uygulamayı kapatan buton
          ImageView close_button_ = floatingWidget.findViewById(R.id.close_button_expanded);
          app_open_icon = floatingWidget.findViewById(R.id.app_open_icon);
          next_current_icon=floatingWidget.findViewById(R.id.next_current_icon);
          back_current_icon=floatingWidget.findViewById(R.id.back_current_icon);

          ImageView boyut_degis_buton=floatingWidget.findViewById(R.id.boyut_degis);
          next_current=floatingWidget.findViewById(R.id.next_current);
          back_current=floatingWidget.findViewById(R.id.back_current);
          ana_frame_layout = floatingWidget.findViewById(R.id.ana_frame_layout);
          controller_bar_layout=floatingWidget.findViewById(R.id.controller_bar);

          //buttonlara tıklama olaylarını uygulayalım
          close_button_.setOnClickListener(this);
          boyut_degis_buton.setOnClickListener(this);
          app_open_icon.setOnClickListener(this);
          next_current.setOnClickListener(this);
          back_current.setOnClickListener(this);


          // Found here but only initialized in player_calistir.
          youTubePlayerView=floatingWidget.findViewById(R.id.youtube_player_view);

          WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
          Display display = wm.getDefaultDisplay();
          Point size = new Point();
          display.getSize(size);
          scrnWidth = size.x; scrnHeight = size.y;

          // Dragging by the controller bar. ACTION_DOWN stores the window and finger positions,
          // and ACTION_MOVE adds the finger's movement to the stored window position. Example:
          // window at x=100, finger down at rawX=300 then moved to 350, gives x=150.
          controller_bar_layout.setOnTouchListener(new View.OnTouchListener() {
               private int initialX;
               private int initialY;
               private float initialTouchX;
               private float initialTouchY;
               private float finalTouchX;
               private float finalTouchY;
               @Override
               public boolean onTouch(View v, MotionEvent event) {
                    // Read on every event, so the bounds follow a rotation.
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    switch(event.getAction())
                    {
                         case MotionEvent.ACTION_DOWN:
                              startXPOs=wdParams.x;
                              startYPOs=wdParams.y;
                              startTouchX=event.getRawX();
                              startTouchY=event.getRawY();
                              return true;
                         case MotionEvent.ACTION_UP:
                              return true;
                         case MotionEvent.ACTION_MOVE:
                              //Ekranın dışına çıkılmasını engelliyoruz.
                              wdParams.x=startXPOs+(int)(event.getRawX()-startTouchX);
                              // Keeps the window on screen horizontally, using the player view's
                              // width. Example: screenWidth 1080, player width 400 and x=900 give
                              // x=680.
                              if (wdParams.x<0){
                                   wdParams.x=0;
                              } else if (wdParams.x + youTubePlayerView.getWidth() > screenWidth){
                                   wdParams.x=screenWidth-youTubePlayerView.getWidth();
                              }
                              wdParams.y=startYPOs+(int)(event.getRawY()-startTouchY);
                              // The bottom bound keeps a 20 px gap under the frame layout.
                              // Example: screenHeight 1920, frame height 600 and y=1500 give
                              // y=1300.
                              if (wdParams.y < 0){
                                   wdParams.y=0;
                              } else if (wdParams.y + ana_frame_layout.getHeight() + 20 > screenHeight){
                                   wdParams.y = screenHeight - ana_frame_layout.getHeight() - 20;
                              }
                              windowManager.updateViewLayout(floatingWidget,wdParams);
                              return true;
                    }
                    // Other actions, such as ACTION_CANCEL, are not consumed.
                    return false;
               }
               // True only when the finger moved less than 5 px on both axes.
               private boolean isClicked (float startX, float endX, float startY, float endY) {
                    float differenceX = Math.abs(startX - endX);
                    float differenceY = Math.abs(startY - endY);
                    if (differenceX >=5 || differenceY >= 5) {
                         return false;
                    }
                    return  true;
               }
          });

          youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
               @Override
               public void onYouTubePlayerEnterFullScreen() {

                 // After 500 ms, FullScreenBackActivity is opened if the view is still fullscreen.
                 // NEW_TASK is needed because it is started from a service context.
                 new Handler().postDelayed(new Runnable() {
                      @Override public void run() {
                           // Left fullscreen already within the 500 ms: no helper to open.
                           if (!youTubePlayerView.isFullScreen()) return;
                           Context context = getApplicationContext();
                           Intent intent = new Intent(context,FullScreenBackActivity.class);
                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           startActivity(intent);
                      }
                 },500);

                 // Saves whether the seek buttons were showing, since fullscreen forces both of
                 // them visible.
                 if(next_current.isShown()){
                      next_back_acik=true;
                 }else{
                      next_back_acik=false;
                 }
                 next_current.setVisibility(View.VISIBLE);
                 back_current.setVisibility(View.VISIBLE);

                 // The size is captured before any change, so exit can put it back.
                 wdParamsDefault_width_fullscreen=floatingWidget.getWidth();
                 wdParamsDefault_height_fullscreen=floatingWidget.getHeight();
                 Log.d("wdparamswidth",String.valueOf(wdParams.width));

                 // Hiding the controller bar also removes the drag handle while in fullscreen.
                 controller_bar_layout.setVisibility(View.GONE);

                 int screenHeight = getResources().getDisplayMetrics().heightPixels;
                 int screenWidth = getResources().getDisplayMetrics().widthPixels;
                 // In portrait, landscape is requested and pushed first, then width and height are
                 // swapped to cover the rotated screen. Example: 1080x1920 gives a window of 1920
                 // wide and 1080 high.
                 if (screenWidth < screenHeight) {
                      portrait = true;
                      wdParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                      windowManager.updateViewLayout(floatingWidget,wdParams);
                      wdParams.height=screenWidth;
                      wdParams.width=screenHeight;
                 } else {
                      portrait = false;
                      wdParams.height=screenHeight;
                      wdParams.width=screenWidth;
                 }


                 wdParams.gravity = Gravity.TOP | Gravity.LEFT;
                 windowManager.updateViewLayout(floatingWidget,wdParams);

               }

               @Override
               public void onYouTubePlayerExitFullScreen() {
                    // fa is set in FullScreenBackActivity.onCreate. Finishing it closes the helper
                    // activity opened on entry; it is null when none was opened yet.
                    if (FullScreenBackActivity.fa != null) FullScreenBackActivity.fa.finish();
                    // Shows the controller bar again, requests portrait only if entry switched
                    // away from it, restores the seek buttons, and puts the window at (50,50) with
                    // its size from before fullscreen.
                    controller_bar_layout.setVisibility(View.VISIBLE);
                    if (portrait) {
                         wdParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                         windowManager.updateViewLayout(floatingWidget,wdParams);
                    }
                    if (next_back_acik) {
                         next_current.setVisibility(View.VISIBLE);
                         back_current.setVisibility(View.VISIBLE);
                    } else {
                         next_current.setVisibility(View.GONE);
                         back_current.setVisibility(View.GONE);
                    }
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    wdParams.gravity = Gravity.TOP | Gravity.LEFT;
                    wdParams.x = 50;
                    wdParams.y = 50;
                    wdParams.width=wdParamsDefault_width_fullscreen;
                    wdParams.height=wdParamsDefault_height_fullscreen;
                    windowManager.updateViewLayout(floatingWidget,wdParams);
                    Log.d("wdparamswidth",String.valueOf(wdParams.width));


               }
          });

     }

     /**
      * Dispatches on the id of the clicked view.
      */
     @Override
     public void onClick(View view){
          switch (view.getId()) {
               // The size button shrinks the window in two steps and then restores it. Example:
               // default 800x600 and controller bar 100 give 400x350 at step 1, since (100+600)/2
               // = 350, then 266x258 at step 2, since 700/3 = 233 plus 25 = 258.
               case R.id.boyut_degis:
                    switch (playerBoyut) {
                         case 0:
                              // The default size is captured only once, on the first shrink, so
                              // later shrinks keep the full size.
                              if(wdParamsDefault_height==0) {
                                   wdParamsDefault_width = floatingWidget.getWidth();
                                   wdParamsDefault_height=floatingWidget.getHeight();
                              }
                              wdParams.height=(controller_bar_layout.getHeight()+wdParamsDefault_height)/2;
                              wdParams.width=wdParamsDefault_width/2;
                              app_open_icon.setVisibility(View.GONE);
                              next_current.setVisibility(View.GONE);
                              back_current.setVisibility(View.GONE);
                              windowManager.updateViewLayout(floatingWidget,wdParams);
                              playerBoyut=1;
                              break;
                         case 1:
                              wdParams.height=(controller_bar_layout.getHeight()+wdParamsDefault_height)/3 + 25;
                              wdParams.width=wdParamsDefault_width/3;
                              windowManager.updateViewLayout(floatingWidget,wdParams);
                              app_open_icon.setVisibility(View.GONE);
                              next_current.setVisibility(View.GONE);
                              back_current.setVisibility(View.GONE);
                              playerBoyut=2;
                              break;
                         // The restore step moves the window left and up by half of the default
                         // size, except on an axis where it sits at 0. It then brings back the
                         // full size, the seek buttons and the app icon.
                         case 2: //oncekine dönr
                              if(wdParams.x!=0){
                                   wdParams.x -= wdParamsDefault_width/2;
                              }
                              if(wdParams.y!=0){
                                   wdParams.y -= wdParamsDefault_height/2;
                              }
                              next_current.setVisibility(View.VISIBLE);
                              back_current.setVisibility(View.VISIBLE);
                              wdParams.height=wdParamsDefault_height;
                              wdParams.width=wdParamsDefault_width;
                              windowManager.updateViewLayout(floatingWidget,wdParams);
                              app_open_icon.setVisibility(View.VISIBLE);
                              playerBoyut=0;
                              break;
                    }
                    break;
               // Removes the notifications, leaves the foreground state, releases the player and
               // stops. onDestroy then removes the overlay and unregisters the receiver.
               case R.id.close_button_expanded:
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                         notificationManager.cancelAll();
                    } else {
                         notificationManager.cancelAll();
                    }
                    stopForeground(true);
                    youTubePlayerView.release();
                    stopSelf();
                    Intent intent = new Intent( this  , FloatServis.class );
                    stopService( intent );
                    break;
               case R.id.app_open_icon:
                    // CLEAR_TASK with NEW_TASK opens MainActivity in a fresh task.
                    Intent intent1 = new Intent(this, MainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);
                    break;
               case R.id.next_current:
                    // Seeks 10 s past the last reported second. Any exception, such as the player
                    // not being ready yet, is caught.
                    try{
                    youTubePlayer.seekTo(currentTime+10);
                    }catch (Exception e){
                    }
                    next_current_icon.setBackgroundResource(R.drawable.next_current_white);
                    // A brief flash: #40FF0000 is red at alpha 0x40, about 25% opacity.
                    next_current.setBackgroundColor(Color.parseColor("#40FF0000"));
                    // After 250 ms the flash is cleared; resource 0 and a transparent colour
                    // remove the background.
                    new Handler().postDelayed(new Runnable() {
                         @Override
                         public void run() {
                              next_current_icon.setBackgroundResource(0);
                              next_current.setBackgroundColor(Color.TRANSPARENT);
                         }
                    }, 250);
                    break;
               case R.id.back_current:
                    try{
                         // Seeks 10 s back from the last reported second; errors are caught in the
                         // same way.
                         youTubePlayer.seekTo(currentTime-10);
                    } catch (Exception e){
                    }
                    back_current_icon.setBackgroundResource(R.drawable.back_current_white);
                    back_current.setBackgroundColor(Color.parseColor("#40FF0000"));
                    new Handler().postDelayed(new Runnable() {
                         @Override
                         public void run() {
                              back_current_icon.setBackgroundResource(0);
                              back_current.setBackgroundColor(Color.TRANSPARENT);
                         }
                    }, 250);
                    break;
          }
     }

     /**
      * The same drag as on the controller bar, but without keeping the window on screen.
      */
     @Override
     public boolean onTouch(View v, MotionEvent event) {
          switch(event.getAction())
          {
               case MotionEvent.ACTION_DOWN:
                    startXPOs=wdParams.x;
                    startYPOs=wdParams.y;
                    startTouchX=event.getRawX();
                    startTouchY=event.getRawY();
                    return true;
               case MotionEvent.ACTION_UP:
                    return true;
               case MotionEvent.ACTION_MOVE:
                    wdParams.x=startXPOs+(int)(event.getRawX()-startTouchX);
                    wdParams.y=startYPOs+(int)(event.getRawY()-startTouchY);
                    windowManager.updateViewLayout(floatingWidget,wdParams);
                    return true;
          }
          return false;
     }

     // Kullanıcı ekrandan uygulamanızı leave edip gittiğinde kullanmadığınız WindowManager'den floatingWidget'i kaldırın.
     @Override
     public void onDestroy() {
          super.onDestroy();
          // The overlay is removed only when a widget was created.
          if(floatingWidget != null) windowManager.removeView(floatingWidget);

          // Bunu unutmamak gerekiyor:
          // Eğer yukarıda yaptığımız gibi bir BroadcastReceiver'ı Context'e kaydederseniz, servisi sonlandırdığınızda kendi kendine otomatik bir kaldırma işlemi yapmıyor.
          // Bu yüzden Service'i sonlandırırken BroadcastReceiver'ınıza durduğunu haber vermek ve serbest bırakmanız gerekmektedir.
          // Aksi halde bir memory leak oluşmaktadır.

          unregisterReceiver(mReceiver);

     }
     /**
      * Returns null until onStartCommand has run.
      */
     public static Context getAppContext() {
          return mContext;
     }

     /**
      * If the intent has no extras, the previous VIDEO_ID stays in place before the player is
      * initialized.
      */
     private void calistir(Intent intent){
          Bundle bundle = intent.getExtras();
          if (bundle != null) {
               VIDEO_ID = bundle.getString("VIDEO_ID");
          }
          player_calistir();
     }
     /**
      * Each start request registers this instance, initializes the player again and starts a new
      * fetch.
      */
     @Override
     public int onStartCommand(Intent intent, int flags, int startId){

          floatServis=this;
          mContext = getApplicationContext();

          calistir(intent);
          // doInBackground fetches the details and stores the video off the main thread;
          // onPostExecute then shows the notification on it.
          new myAsyncTask(). execute(VIDEO_ID);

          // START_NOT_STICKY: if the process is killed, the service is only created again by a new
          // start request.
          return START_NOT_STICKY;
     }//onStartCommand
     /**
      * Initializes the player view. The video is loaded only in onReady, and youTubePlayer becomes
      * usable by the seek buttons from that point.
      */
     public void player_calistir(){
          youTubePlayerView.initialize(new YouTubePlayerInitListener() {
               @Override
               public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {
                    initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                         @Override
                         public void onReady() {
                              initializedYouTubePlayer.loadVideo(VIDEO_ID, 0);
                              youTubePlayer = initializedYouTubePlayer;
                         }
                         @Override
                         public void onCurrentSecond(float second) {
                              // Keeps currentTime up to date for the seek buttons.
                              currentTime=second;
                         }

                         @Override
                         public void onStateChange(@NonNull PlayerConstants.PlayerState state) {
                              super.onStateChange(state);
                              // A video that has ended is paused.
                              if(state==PlayerConstants.PlayerState.ENDED){
                                   initializedYouTubePlayer.pause();
                              }
                         }
                    });
               }
          }, true);
     }

     /**
      * The same teardown as the close button, without cancelAll; stopForeground(true) still
      * removes the foreground notification.
      */
     public void serviceDurdur(){
          stopForeground(true);
          youTubePlayerView.release();
          stopSelf();
          Intent intent = new Intent( this  , FloatServis.class );
          stopService( intent );
     }
     public void serviceOynat(){

     }
     @Nullable
     @Override
     public IBinder onBind(Intent intent) { return null; }
     /**
      * doInBackground runs on a worker thread, so the blocking get() calls inside it do not block
      * the UI. onPostExecute then runs on the main thread.
      */
     private class myAsyncTask extends AsyncTask<String, Void, String> {
          @Override
          protected String doInBackground(String... params) {
               setImageTitleAuthor_ayarla(params[0]);
               Veritabani veritabani = new Veritabani(getApplicationContext());
               video_list = veritabani.videolar_hepsi();
               Log.d("video_sayi", String.valueOf(video_list.size()));
               // Above 100 stored rows, ilk_video_sorgu_ve_sil is called once before the new row
               // is added.
               if(video_list.size()>100){
                    veritabani.ilk_video_sorgu_ve_sil();
               }
               // Runs after setImageTitleAuthor_ayarla, so the bitmap_byte it stores comes from
               // this call's fetch when that fetch succeeded.
               veriTabaniAdd(params[0]);
               return "Executed";
          }// doInBackground()

          @Override
          protected void onPostExecute(String result) {
               // Builds the notification from the fields filled by doInBackground.
               notification_ayarla();
          }//onPostExecute

          @Override
          protected void onPreExecute() {    }

          @Override
          protected void onProgressUpdate(Void... values) {
          }//onProgressUpdate
     }//myAsyncTask

     /**
      * Each get() blocks the calling thread until its task finishes, so myAsyncTask calls this
      * from doInBackground; the task goes to the pool, because that caller holds execute()'s
      * serial queue. Errors are only logged, and nothing is stored then.
      */
     public static void veriTabaniAdd(String VIDEO_ID){
          try {
               // API - URL for sending request
               String url = "https://www.youtube.com/oembed?url=http://www.youtu.be/watch?v="+VIDEO_ID+"&format=json";
               // HTTP Get
               String response = new LoadDetailsTask(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
               JSONObject jObject = new JSONObject(response);

               // Getting details from jsonobject and assigning it to strings
               title= jObject.getString("title");
               // Depends on mContext, which is set only in onStartCommand.
               Veritabani veritabani = new Veritabani(mContext);
               veritabani.videoAdd(VIDEO_ID, title, bitmap_byte);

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

     // convert from bitmap to byte array
     public static byte[] getBytes(Bitmap bitmap) {
          // Compresses to JPEG at quality 50 before the bytes are stored.
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
          return stream.toByteArray();
     }
     // convert from byte array to bitmap
     public static Bitmap getImage(byte[] image) {
          // BitmapFactory returns null when the bytes cannot be decoded.
          return BitmapFactory.decodeByteArray(image, 0, image.length);
     }

     private int getStatusBarHeight() {
          // Converts 25 dp to pixels, rounded up. Example: density 2.75 gives 68.75, which becomes
          // 69.
          return (int) Math.ceil( 25 * getApplicationContext().getResources().getDisplayMetrics().density);
     }

     /**
      * Fetches the thumbnail, then the oEmbed JSON, one after another, on the pool like
      * veriTabaniAdd. The results go into shared static fields that the next call overwrites;
      * title and author are emptied first, so a failed fetch shows no earlier video's details.
      */
     public static void setImageTitleAuthor_ayarla(String VIDEO_ID){
          title = author = "";
          try {
               //api Thumbnail
               ImageLoadTask task = new ImageLoadTask("https://i.ytimg.com/vi/"+VIDEO_ID+"/mqdefault.jpg");
               m_bitmap=task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();

               // API - URL for sending request
               String url = "https://www.youtube.com/oembed?url=http://www.youtu.be/watch?v="+VIDEO_ID+"&format=json";
               // HTTP Get
               String response = new LoadDetailsTask(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
               // Creating json object
               JSONObject jObject = new JSONObject(response);

               // Getting details from jsonobject and assigning it to strings
               title= jObject.getString("title");
               author= jObject.getString("author_name");
               // Set only when both fetches and both JSON fields succeeded; otherwise the earlier
               // bytes stay.
               bitmap_byte = getBytes(m_bitmap);

               Log.d("params","5");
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
      * Rebuilds the notification views and posts the notification, then promotes the service to
      * foreground with the same id, so the promoted notification replaces the posted one.
      */
     public void notification_ayarla(){
          view_BUYUK =new RemoteViews(getPackageName(),R.layout.bildirim_buyuk); //büyük bildirimim properties
          view_KUCUK =new RemoteViews(getPackageName(),R.layout.bildirim_kucuk); //küçük bildirimin properties
          view_KUCUK.setTextViewText(R.id.author,title+"\nAuthor: "+author);
          view_KUCUK.setImageViewBitmap(R.id.thumbnail,m_bitmap);

          //notifi click şeyler
          Intent sd_intent = new Intent(this, ServisDurdurma.class);
          // The request code is the current time cast to int, so each build gets its own
          // PendingIntent to ServisDurdurma.
          PendingIntent pIntent_bd = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), sd_intent, 0);
          view_KUCUK.setOnClickPendingIntent(R.id.servis_durdur, pIntent_bd);
          // On API 26 and above a channel is required. No sound and no vibration make it silent.
          // Channel id "91111" matches the notification id 91111.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               int importance = NotificationManager.IMPORTANCE_DEFAULT;
               NotificationChannel channel = new NotificationChannel("91111", "channel_name", importance);
               channel.enableLights(false);
               channel.setSound(null, null);
               channel.enableVibration(false);
               channel.setLightColor(Color.GREEN);
               channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
               notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
               notificationManager.createNotificationChannel(channel);
               String NOTIFICATION_CHANNEL_ID =String.valueOf(91111);
               NotificationCompat.Builder notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
               notification.setContent(view_KUCUK);
               notification.setSmallIcon(R.drawable.status_bar);
               notification.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.icon));
               notificationManager.notify(91111 /* Request Code */, notification.build());
               notification_=notification.build();
               startForeground(91111,notification_); //bu layoutu terk edince bildirimde kaldırmaz.
          } else {
               // Before API 26 no channel is used, and the notification id is 987664.
               NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.status_bar)
                    .setContent(view_KUCUK)
                    .setAutoCancel(false);

               notificationManager =(NotificationManager) getSystemService (Context.NOTIFICATION_SERVICE) ;
               notificationManager.notify(987664, mBuilder.build());
               notification_=mBuilder.build();
               startForeground(987664,notification_); //bu layoutu terk edince bildirimde kaldırmaz.
          }
     }

}
