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
import androidx.appcompat.widget.Toolbar;

import com.proxy.jumpvpn.AppUtilsKt;
import com.proxy.jumpvpn.R;

import de.blinkt.openvpn.core.OpenVPNService;

import support.compat.base.utils.helpers.SystemUtils;

import app.prefs.ConsentHelper;
import app.vpn.main.BaseActivity;
import app.vpn.main.ReviewDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The activity itself listens only to the battery switch; the other two switches get their own
 * anonymous listeners.
 */
public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
  public ImageView backButton;
  
  public SwitchCompat connectInBackground;
  
  public SwitchCompat autoConnect;
  
  public SwitchCompat notificationWhenStart;
  
  public TextView checkForUpdate;
  
  public TextView rateUs;
  
  public ConsentHelper autoConnectHelper;
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, @Nullable Intent paramIntent) {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // 203 is the request code passed in onCheckedChanged. The result carries no state, so the real
    // exemption is read again.
    if (paramInt1 == 203) {
      CompoundButton compoundButton = this.connectInBackground;
      if (compoundButton != null) {
        // The listener is detached first so that setChecked does not fire onCheckedChanged and
        // open the settings screen again.
        compoundButton.setOnCheckedChangeListener(null);
        this.connectInBackground.setChecked(SystemUtils.isIgnoringBatteryOptimizations(this));
        this.connectInBackground.setOnCheckedChangeListener(this);
      } 
    } 
  }
  
  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    // The toggled value is ignored. The switch only opens system settings, and its state is
    // corrected in onActivityResult.
    try {
      // Battery optimization exemptions exist from API 23 on; below that the toggle does nothing
      // and its row is hidden.
      if (Build.VERSION.SDK_INT >= 23) {
        Intent intent = new Intent();
        // If the app is not yet exempt, it asks for this package directly. If it is already
        // exempt, it opens the general list, where the exemption can be turned off.
        if (!SystemUtils.isIgnoringBatteryOptimizations(this)) {
          intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
          intent.setData(Uri.parse("package:" + getPackageName()));
        } else {
          intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        } 
        startActivityForResult(intent, 203);
      } 
      return;
    } catch (Exception exception) {
      // No settings screen opened, so the switch goes back to the real state at once.
      onActivityResult(203, RESULT_CANCELED, null);
      return;
    } 
  }
  
  @Override
  public void attachBaseContext(Context paramContext) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(paramContext));
  }
  
  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_settings);
    setTitleRes(R.string.settings);
    setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
    applyBarColors();
    this.autoConnectHelper = new ConsentHelper(this);
    this.backButton = (ImageView)findViewById(R.id.back);
    this.checkForUpdate = (TextView)findViewById(R.id.checkForUpdate);
    this.connectInBackground = (SwitchCompat)findViewById(R.id.connect_background);
    // 8 is View.GONE.
    if (Build.VERSION.SDK_INT < 23)
      findViewById(R.id.rv).setVisibility(8); 
    this.autoConnect = (SwitchCompat)findViewById(R.id.autoConnect);
    this.notificationWhenStart = (SwitchCompat)findViewById(R.id.notificationWhenStart);
    this.rateUs = (TextView)findViewById(R.id.rateus);
    this.rateUs.setOnClickListener(new View.OnClickListener() {
        public void onClick(View param1View) {
          (new ReviewDialog(SettingsActivity.this)).show();
        }
      });
    this.backButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View param1View) {
            SettingsActivity.this.finish();
          }
        });
    this.checkForUpdate.setOnClickListener(new View.OnClickListener() {
          public void onClick(View param1View) {
            AppUtilsKt.openPlayStore(SettingsActivity.this, "com.proxy.jumpvpn");
          }
        });
    // The initial state is set before the listener is attached so that it does not start the
    // settings flow.
    this.connectInBackground.setChecked(SystemUtils.isIgnoringBatteryOptimizations(this));
    this.connectInBackground.setOnCheckedChangeListener(this);
    this.autoConnect.setChecked(this.autoConnectHelper.isStartToConnect());
    this.autoConnect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton param1CompoundButton, boolean param1Boolean) {
            SettingsActivity.this.autoConnectHelper.setStartToConnect(param1Boolean);
          }
        });
    ConsentHelper helper = this.autoConnectHelper;
    this.notificationWhenStart.setChecked((Boolean)helper.getNotConnectedNotification().getValue(helper, helper.getProperties()[0]));
    this.notificationWhenStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton param1CompoundButton, boolean param1Boolean) {
            // A running service is told right away to show or hide its notification; the
            // preference is saved in either case.
            if (SystemUtils.isServiceRunning(SettingsActivity.this, OpenVPNService.class))
              AppUtilsKt.startDisconnectedService(SettingsActivity.this, param1Boolean ? "com.proxy.jumpvpnSTART" : "com.proxy.jumpvpnHIDE"); 
            SettingsActivity.this.autoConnectHelper.setNotConnectedNotification(param1Boolean);
          }
        });
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // The stored value is re-read on each return. If the value changes, setChecked fires the
    // listener, which writes the same value back.
    this.autoConnect.setChecked(this.autoConnectHelper.isStartToConnect());
  }
}
