package com.google.firebase.crashlytics;

import android.util.Log;

import common.platform.cloud.crash.internal.common.CrashController;

/**
 * Stand-in for Firebase Crashlytics (a cloud service): nothing is sent; while collection is enabled,
 * a recorded exception is written to the log.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final Core core = new Core();
    public boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) Log.e("Crashlytics", "recorded", throwable);
    }

    public static class Core {
        public final CrashController controller = new CrashController();
    }
}
