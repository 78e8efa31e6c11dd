package com.google.android.gms.internal.ads;

/** Stand-in for an ads-library key type that app.utils.Utils stores in maps; it holds nothing. */
public class zzdqz {
}
