package com.proxy.jumpvpn

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.servers.AppFlags
import app.vpn.main.MainFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.platform.cloud.metrics.Metrics
import com.proxy.jumpvpn.activity.MainActivity
import com.proxy.jumpvpn.activity.WelcomeActivity
import io.github.inflationx.calligraphy3.TypefaceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    @Test
    fun launcherShowsSplashInAppFontFetchesServerFileThenOpensMainScreen() {
        val splash = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertTrue(FirebaseCrashlytics.getInstance().collectionEnabled && Metrics.getInstance().enabled)
        val status = splash.findViewById<TextView>(R.id.tv_welcome_status)
        assertSame(TypefaceUtils.load(splash.assets, splash.getString(R.string.default_font)), status.typeface)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.ll_welcome_loading).visibility)

        waitFor { storedServerFile() != null }
        assertEquals(SERVER_FILE, storedServerFile())
        assertTrue(AppFlags.fileFetched)

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        assertEquals("GO", main.get().findViewById<TextView>(R.id.connectingText).text.toString())
        main.recreate()
        assertEquals(1, main.get().supportFragmentManager.fragments.count { it is MainFragment })
    }

    @Test
    fun failedSplashFetchStoresNothing() {
        FileServer.status = 500
        val splash = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        waitFor { splash.fetchFailed }
        ShadowLooper.idleMainLooper()
        assertFalse(AppFlags.fileFetched)
        assertNull(storedServerFile())
    }
}
