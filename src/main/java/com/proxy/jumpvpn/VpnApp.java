package com.proxy.jumpvpn;

import androidx.appcompat.app.AppCompatDelegate;

import common.platform.ads.core.internal.util.TaskHelper;
import common.platform.ads.core.tasks.PendingTask;
import common.platform.cloud.CloudApp;
import common.platform.cloud.crash.CrashReporter;
import common.platform.cloud.crash.internal.common.CrashController;
import common.platform.cloud.metrics.Metrics;

import framework.base.app.application.BaseApplication;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt___CollectionsKt;

/**
 * Application entry point; the static block below runs at class load, before onCreate and before
 * any activity exists.
 */
public class VpnApp extends BaseApplication {
  static {
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    // 1 is AppCompatDelegate.MODE_NIGHT_NO, so every screen starts in light mode.
    AppCompatDelegate.setDefaultNightMode(1);
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    List list = new ArrayList<>();
    list.add(new CalligraphyInterceptor((new CalligraphyConfig.Builder()).setDefaultFontPath(getString(R.string.default_font)).setFontAttrId(R.attr.fontPath).build()));
    ViewPump pump = new ViewPump(CollectionsKt___CollectionsKt.toList(list), true, true, false, null);
    // Install the font-injecting ViewPump instance globally
    ViewPump.f = pump;
    try {
      CloudApp.initialize(this);
      CrashReporter.getInstance().setCollectionEnabled(true);
      CrashController controller = CrashReporter.getInstance().core.controller;
      // compareAndSet lets only the first caller start the controller; any later call takes the
      // FALSE branch.
      if (!controller.checkStarted.compareAndSet(false, true)) {
        TaskHelper.completed(Boolean.FALSE);
      } else {
        PendingTask<Boolean> pending = controller.unsentReportsSource.task;
      }
    } catch (Exception exception) {}
    // Kept in its own try so a crash-reporting failure above does not stop metrics from being
    // enabled.
    try {
      Metrics.getInstance().setEnabled(true);
    } catch (Exception exception) {}
  }
}
