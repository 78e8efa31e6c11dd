/*
 * Screen that shows the terms of service in a WebView with JavaScript enabled, loaded from an HTML
 * file in the app's assets, with a back button that finishes the activity.
 */
package com.proxy.jumpvpn.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;


import com.proxy.jumpvpn.R;

import app.vpn.main.BaseActivity;

public class TermsOfServiceActivity extends BaseActivity {
  public ImageView backButton;
  
  public WebView webView;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_terms_of_service);
    setTitleRes(R.string.termsOfService);
    setSupportActionBar(findViewById(R.id.toolbar));
    applyBarColors();
    this.backButton = findViewById(R.id.back);
    this.backButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            TermsOfServiceActivity.this.finish();
          }
        });
    this.webView = findViewById(R.id.webView);
    this.webView.getSettings().setJavaScriptEnabled(true);
    // The asset scheme reads the page from inside the APK, so no network is needed.
    this.webView.loadUrl("file:///android_asset/termsofservice.html");
  }
}
