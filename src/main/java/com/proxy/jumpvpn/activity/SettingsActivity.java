/*
 * Settings screen with three switches and two action rows. The background-connection switch
 * mirrors whether the system exempts the app from battery optimization. Toggling it opens the
 * matching system screen, and the result comes back through onActivityResult with request code
 * 203, which resets the switch to the real state. The auto-connect and notification switches read
 * and write flags through ConsentHelper, and a notification change is also passed on when the VPN
 * service is running.
 */
package com.proxy.jumpvpn.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.proxy.jumpvpn.AppUtilsKt;
import com.proxy.jumpvpn.R;

import de.blinkt.openvpn.core.OpenVPNService;

import support.compat.base.utils.helpers.SystemUtils;

import app.prefs.ConsentHelper;
import app.vpn.main.BaseActivity;
import app.vpn.main.ReviewDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
  public ImageView backButton;
  
  public SwitchCompat connectInBackground;
  
  public SwitchCompat autoConnect;
  
  public SwitchCompat notificationWhenStart;
  
  public TextView checkForUpdate;
  
  public TextView rateUs;
  
  public ConsentHelper autoConnectHelper;
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 203) {
      if (this.connectInBackground != null) {
        this.connectInBackground.setOnCheckedChangeListener(null);
        this.connectInBackground.setChecked(SystemUtils.isIgnoringBatteryOptimizations(this));
        this.connectInBackground.setOnCheckedChangeListener(this);
      } 
    } 
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Intent intent = new Intent();
        // The request action can only grant the exemption, so an app that is already exempt is
        // sent to the general list, where the user can remove it.
        if (!SystemUtils.isIgnoringBatteryOptimizations(this)) {
          intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
          intent.setData(Uri.parse("package:" + getPackageName()));
        } else {
          intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        } 
        startActivityForResult(intent, 203);
      } 
    } catch (Exception exception) {
      // No settings screen opened, so the switch goes back to the real state at once.
      onActivityResult(203, RESULT_CANCELED, null);
    } 
  }
  
  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    setTitleRes(R.string.settings);
    setSupportActionBar(findViewById(R.id.toolbar));
    applyBarColors();
    this.autoConnectHelper = new ConsentHelper(this);
    this.backButton = findViewById(R.id.back);
    this.checkForUpdate = findViewById(R.id.checkForUpdate);
    this.connectInBackground = findViewById(R.id.connect_background);
    // Battery optimization settings start at API 23 (M), so on older devices the whole row is
    // hidden and onCheckedChanged opens nothing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
      findViewById(R.id.rv).setVisibility(View.GONE); 
    this.autoConnect = findViewById(R.id.autoConnect);
    this.notificationWhenStart = findViewById(R.id.notificationWhenStart);
    this.rateUs = findViewById(R.id.rateus);
    this.rateUs.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          new ReviewDialog(SettingsActivity.this).show();
        }
      });
    this.backButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            SettingsActivity.this.finish();
          }
        });
    this.checkForUpdate.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            AppUtilsKt.openPlayStore(SettingsActivity.this, "com.proxy.jumpvpn");
          }
        });
    // Setting the initial state before attaching the listener stops the startup value from opening
    // a settings screen.
    this.connectInBackground.setChecked(SystemUtils.isIgnoringBatteryOptimizations(this));
    this.connectInBackground.setOnCheckedChangeListener(this);
    // Auto-connect also loads its stored value first, so its listener saves only changes the user
    // makes.
    this.autoConnect.setChecked(this.autoConnectHelper.isStartToConnect());
    this.autoConnect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SettingsActivity.this.autoConnectHelper.setStartToConnect(isChecked);
          }
        });
    ConsentHelper helper = this.autoConnectHelper;
    this.notificationWhenStart.setChecked(helper.getNotConnectedNotification().getValue(helper, helper.getProperties()[0]));
    this.notificationWhenStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When the VPN service is running, the START or HIDE action is passed on so the
            // service picks up the change now; the flag is saved in either case.
            if (SystemUtils.isServiceRunning(SettingsActivity.this, OpenVPNService.class))
              AppUtilsKt.startDisconnectedService(SettingsActivity.this, isChecked ? "com.proxy.jumpvpnSTART" : "com.proxy.jumpvpnHIDE"); 
            SettingsActivity.this.autoConnectHelper.setNotConnectedNotification(isChecked);
          }
        });
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Re-read on every return to the foreground so the switch matches the stored flag; setChecked
    // fires the listener only on a real change, and then it writes back the same value.
    this.autoConnect.setChecked(this.autoConnectHelper.isStartToConnect());
  }
}
