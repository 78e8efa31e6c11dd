/*
 * Splash screen that shows a loading animation for a fixed delay, then opens MainActivity and
 * finishes itself. While it waits, and only when a network is available and AppFlags.fileFetched
 * is false, a background task sends one GET request for the file details JSON through Volley. The
 * success, error and request-finished listeners that handle the response each receive this
 * activity. The move to MainActivity does not wait for that request; it happens after splashDelay
 * whether or not the fetch has finished.
 */
package com.proxy.jumpvpn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.proxy.jumpvpn.R;

import support.compat.base.utils.helpers.SystemUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.servers.AppFlags;
import app.servers.NetworkChecker;
import app.vpn.main.BaseActivity;
import app.vpn.main.ConfigResponseListener;
import app.vpn.main.LoginErrorListener;
import app.vpn.main.LoginSuccessListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class WelcomeActivity extends BaseActivity {
  public NetworkChecker connectivityChecker;
  
  /**
   * In milliseconds. It sets both the hand-off to MainActivity and the sleep in the background
   * task, so 3000 means about three seconds for each.
   */
  public long splashDelay = 3000L;
  
  public String fileDetails;
  
  public TextView statusText;
  
  public boolean fetchFailed = false;
  
  public int pendingCount;
  
  public SharedPreferences prefs;
  
  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    try {
      // Errors from initialization are caught, so a failure there does not stop the splash from
      // moving on.
      SystemUtils.initialize(this, status -> {});
    } catch (Exception exception) {}
    getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.app_default_color));
    getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.app_default_color));
    this.statusText = findViewById(R.id.tv_welcome_status);
    this.connectivityChecker = new NetworkChecker();
    View view = findViewById(R.id.ll_welcome_loading);
    view.setVisibility(View.VISIBLE);
    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up_800));
    // Created on the main thread, so the delayed hand-off below runs on the UI thread.
    Handler handler = new Handler();
    // Fetch the file details only once per process and only when online
    if (this.connectivityChecker.isNetworkAvailable(this) && !AppFlags.fileFetched) {
      new FileDetailsTask(null).execute();
    }
    // Calling finish removes the splash from the back stack, so pressing back in MainActivity does
    // not return here.
    handler.postDelayed(() -> {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }, this.splashDelay);
  }
  
  public class FileDetailsTask extends AsyncTask {
    public FileDetailsTask(LoginSuccessListener listener) {}
    
    @Override
    public Object doInBackground(Object[] params) {
      WelcomeActivity activity = WelcomeActivity.this;
      RequestQueue queue = Volley.newRequestQueue(activity);
      ((DiskBasedCache)queue.getCache()).initialize();
      // A system property with this name can override the URL; otherwise the built-in default is
      // used.
      queue.add(new StringRequest(Request.Method.GET,
          System.getProperty("jumpvpn.fileDetailsUrl", "https://raw.githubusercontent.com/sample-dev/VPN/master/app/src/main/assets/filedetails.json"),
          new LoginSuccessListener(activity), new LoginErrorListener(activity)));
      ConfigResponseListener finishedListener = new ConfigResponseListener(activity);
      // The queue adds the listener under its set's own lock.
      queue.addRequestFinishedListener(finishedListener);
      try {
        // The task ends only after splashDelay; responses reach the listeners, not the return
        // value, which is always null.
        Thread.sleep(activity.splashDelay);
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      return null;
    }
    
    @Override
    public void onPostExecute(Object result) {
      super.onPostExecute(result);
    }
    
    @Override
    public void onPreExecute() {
      super.onPreExecute();
    }
  }
}
