package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import f.d.b.b.a.b;
import f.d.b.b.a.e_2;

/** Stand-in for the ads library's banner view (an ad service: nothing is fetched or shown). */
public class AdView extends FrameLayout {
    public e_2 adSize;
    public String adUnitId;
    public b adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(b adListener) {
        this.adListener = adListener;
    }
}
