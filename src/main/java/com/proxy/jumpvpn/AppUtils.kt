/*
 * Stateless top-level helpers for starting the disconnect service, posting work to the main
 * thread, activity lifecycle checks, banner sizing, flag lookup, user identity, navigation and
 * server filtering. The countries list and removeAll work as a pair: removeAll drops each server
 * whose country string is not an exact entry of that list. The only persistent state is the UserId
 * value that getUserId keeps in the app's private preferences.
 */
package com.proxy.jumpvpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Patterns
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.servers.model.ServerInfo
import com.proxy.jumpvpn.disconnectservice.DisconnectService
import com.google.android.gms.ads.AdSize
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.UUID

fun startDisconnectedService(context: Context, action: String) {
    try {
        val disconnectService = Intent(context, DisconnectService::class.java)
        // A blank action leaves the intent without an action, so the service receives a plain
        // start.
        if (action.isNotBlank()) {
            disconnectService.action = action
        }
        context.startService(disconnectService)
    } catch (e: Exception) {
        // Any failure to build or start the service is wrapped with a fixed message and sent to
        // Crashlytics. If Crashlytics itself throws, that error is dropped, so the caller never
        // sees an exception.
        try {
            FirebaseCrashlytics.getInstance().recordException(Throwable("DisconnectService issue", e))
        } catch (exception: Exception) {
            // ignore
        }
    }
}


/**
 * These are exact, case-sensitive country names; a server whose country is spelled differently,
 * such as "USA", is filtered out by removeAll.
 */
val countries = arrayListOf(
    "India",
    "United States",
    "France",
    "Canada",
    "Switzerland",
    "Czech Republic",
    "Netherlands",
    "Singapore"
)

fun runOnMainThread(callBack: () -> Unit) {
    // This always posts, even when called on the main thread, so the callback runs on a later loop
    // pass rather than inline.
    Handler(Looper.getMainLooper()).post { callBack() }
}

fun Context?.asActivity(): Activity? {
    return if (this is Activity) this else null
}

fun Activity?.isActivityAlive(): Boolean {
    // Only destruction counts: an activity that is finishing but not yet destroyed still reports
    // alive.
    return this != null && !this.isDestroyed
}


/**
 * Returns an AdSize sized to the screen width in dp. Any exception returns AdSize.BANNER instead.
 */
fun getAdSize(context: Activity?): AdSize {
    return try {
        val display = context.asActivity()?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        // Pixels divided by density give the width in dp, truncated. For example, 1080 px at
        // density 2.75 gives 392.
        val adWidth = (widthPixels / density).toInt()

        // Get adaptive banner for the given width.
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context.asActivity()?.applicationContext,
            adWidth
        )
    } catch (e: Exception) {
        AdSize.BANNER
    }
}


fun getCountryFlag(countryName: String): Int {
    // The match is on the exact full name. "United Kingdom" and "England" share one drawable, and
    // any unlisted name falls back to flag_default.
    return when (countryName) {
        "United States" -> R.drawable.us
        "Mexico" -> R.drawable.mx
        "Russia" -> R.drawable.ru
        "Sweden" -> R.drawable.sw
        "Taiwan" -> R.drawable.taw
        "United Kingdom" -> R.drawable.gb
        "Switzerland" -> R.drawable.sz
        "South Korea" -> R.drawable.sk
        "Netherlands" -> R.drawable.nl
        "Argentina" -> R.drawable.ar
        "Peru" -> R.drawable.pe
        "England" -> R.drawable.gb
        "China" -> R.drawable.cn
        "India" -> R.drawable.`in`
        "Italy" -> R.drawable.it
        "Japan" -> R.drawable.jp
        "Spain" -> R.drawable.sp
        "Malaysia" -> R.drawable.mal
        "Czech Republic" -> R.drawable.cz
        "Singapore" -> R.drawable.sg
        "Hong Kong" -> R.drawable.honk
        "Thailand" -> R.drawable.th
        "Viet Nam" -> R.drawable.vn
        "Ukraine" -> R.drawable.uk
        "Indonesia" -> R.drawable.id
        "Germany" -> R.drawable.ge
        "Brazil" -> R.drawable.br
        "Canada" -> R.drawable.ca
        "France" -> R.drawable.fr
        else -> R.drawable.flag_default
    }
}

fun Context.getUserId(): String? {
    var id = getSharedPreferences(
        "com.proxy.jumpvpn",
        Context.MODE_PRIVATE
    ).getString("UserId", "")
    // Null or empty both mean no id is stored yet, because the read defaults to an empty string.
    if (TextUtils.isEmpty(id)) {
        id = UUID.randomUUID().toString()
        if (TextUtils.isEmpty(id)) {
            id = System.currentTimeMillis().toString()
        }
        // The new id is returned at once, while apply persists it in the background.
        getSharedPreferences(
            "com.proxy.jumpvpn",
            Context.MODE_PRIVATE
        ).edit().putString("UserId", id).apply()
    }
    return id
}

/**
 * packageName is put into the query without encoding. A failure to start the activity, such as
 * no handler, is ignored.
 */
fun openPlayStore(context: Context?, packageName: String?) {
    try {
        context?.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=$packageName"
                )
            )
        )
    } catch (e: Exception) {
    }
}

fun CharSequence?.isValidEmail(): Boolean {
    return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(
        this
    ).matches()
}

fun Fragment.loadFragment(activity: AppCompatActivity, container: Int) {
    // commitAllowingStateLoss lets the replace run even after state is saved, but the change may
    // then not survive recreation.
    activity.supportFragmentManager.beginTransaction()
        .replace(container, this)
        .commitAllowingStateLoss()
}

// Keeps only the servers located in one of the supported countries.
fun removeAll(list: ArrayList<ServerInfo>): ArrayList<ServerInfo> {
    // The list passed in is changed in place and returned as the same instance. For example,
    // servers in France, Japan and India leave France and India.
    list.removeAll { t -> !countries.contains(t.country) }
    return list
}
