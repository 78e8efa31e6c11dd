/*
 * Application subclass that sets process-wide UI defaults and starts the app's services once per
 * process. The static block runs when the class loads, before onCreate, so vector drawables from
 * resources apply to the first activity that inflates. onCreate then installs a font-injecting
 * ViewPump, initializes Firebase with crash collection switched on, and enables metrics.
 */
package com.proxy.jumpvpn;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import common.platform.cloud.crash.internal.common.CrashController;
import common.platform.cloud.metrics.Metrics;

import framework.base.app.application.BaseApplication;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class VpnApp extends BaseApplication {
  static {
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    // Every screen starts in light mode.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    // Any view inflated through a ViewPump-wrapped context gets the default font named by the
    // string resource, and a view can override it with the fontPath attribute.
    ViewPump pump = ViewPump.builder()
        .addInterceptor(new CalligraphyInterceptor((new CalligraphyConfig.Builder()).setDefaultFontPath(getString(R.string.default_font)).setFontAttrId(R.attr.fontPath).build()))
        .build();
    // Install the font-injecting ViewPump instance globally
    ViewPump.init(pump);
    // Firebase setup sits in its own try, so a failure there still lets the metrics step below
    // run.
    try {
      FirebaseApp.initializeApp(this);
      FirebaseCrashlytics.getInstance().setCollectionEnabled(true);
      CrashController controller = FirebaseCrashlytics.getInstance().core.controller;
      if (!controller.checkStarted.compareAndSet(false, true)) {
        Tasks.forResult(Boolean.FALSE);
      } else {
        Task<Boolean> pending = controller.unsentReportsSource.task;
      }
    } catch (Exception exception) {}
    try {
      Metrics.getInstance().setEnabled(true);
    } catch (Exception exception) {}
  }
}
