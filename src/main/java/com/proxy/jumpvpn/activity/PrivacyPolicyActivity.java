package com.proxy.jumpvpn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.proxy.jumpvpn.R;

import app.vpn.main.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PrivacyPolicyActivity extends BaseActivity {
  public ImageView backButton;
  
  public WebView webView;
  
  @Override
  public void attachBaseContext(Context paramContext) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(paramContext));
  }
  
  @Override
  @SuppressLint({"SetJavaScriptEnabled"})
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_privacy_policy);
    setTitleRes(R.string.privacy_policy);
    setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
    applyBarColors();
    this.backButton = (ImageView)findViewById(R.id.back);
    this.backButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View param1View) {
            PrivacyPolicyActivity.this.finish();
          }
        });
    this.webView = (WebView)findViewById(R.id.webView);
    // This call is why onCreate carries the SetJavaScriptEnabled lint suppression.
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setDisplayZoomControls(false);
    this.webView.loadUrl("file:///android_asset/privacy.html");
  }
}
