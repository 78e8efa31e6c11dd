package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads library's start-up (an ad service: it only reports that it is ready). */
public class MobileAds {
    public interface InitListener {
        void onInitialized(String status);
    }

    public static void initialize(Context context, InitListener listener) {
        listener.onInitialized("ready");
    }
}
