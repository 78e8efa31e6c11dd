package com.google.android.gms.internal.measurement;

/** Stand-in for a measurement-library value with a name, as app.utils.Utils reads it. */
public class zzbl {
    public final String name;

    public zzbl(String name) {
        this.name = name;
    }
}
