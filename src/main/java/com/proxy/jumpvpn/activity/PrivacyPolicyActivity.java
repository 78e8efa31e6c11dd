/*
 * Screen that shows the privacy policy in a WebView, loaded from an HTML file bundled in the app's
 * assets, under a toolbar with a back button that finishes the activity. JavaScript is enabled for
 * the page and the on-screen zoom buttons are hidden.
 */
package com.proxy.jumpvpn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;


import com.proxy.jumpvpn.R;

import app.vpn.main.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PrivacyPolicyActivity extends BaseActivity {
  public ImageView backButton;
  
  public WebView webView;
  
  @Override
  public void attachBaseContext(Context newBase) {
    // Wrapping the base context lets ViewPump apply the app-wide font to this screen's views.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }
  
  @Override
  @SuppressLint({"SetJavaScriptEnabled"})
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy_policy);
    setTitleRes(R.string.privacy_policy);
    setSupportActionBar(findViewById(R.id.toolbar));
    applyBarColors();
    this.backButton = findViewById(R.id.back);
    this.backButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            PrivacyPolicyActivity.this.finish();
          }
        });
    this.webView = findViewById(R.id.webView);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setDisplayZoomControls(false);
    // The asset scheme makes the WebView read the page from inside the APK, so it loads without a
    // network.
    this.webView.loadUrl("file:///android_asset/privacy.html");
  }
}
