package com.google.android.gms.ads;

/** Stand-in for the ads library's load error. */
public class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
