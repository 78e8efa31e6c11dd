package com.proxy.jumpvpn

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.database.FirebaseDatabase
import com.proxy.jumpvpn.activity.FAQActivity
import com.proxy.jumpvpn.activity.FeedbackActivity
import com.proxy.jumpvpn.activity.MainActivity
import com.proxy.jumpvpn.activity.PrivacyPolicyActivity
import com.proxy.jumpvpn.activity.SettingsActivity
import com.proxy.jumpvpn.activity.ShareActivity
import com.proxy.jumpvpn.activity.TermsOfServiceActivity
import de.blinkt.openvpn.core.OpenVPNService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest : AppTest() {
    private val storePage = "https://play.google.com/store/apps/details?id=com.proxy.jumpvpn"

    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /** Each screen shows its title and closes from its back view. */
    private fun Activity.assertTitleAndBack(title: Int) {
        assertEquals(getString(title), findViewById<TextView>(R.id.titleTv).text.toString())
        findViewById<View>(R.id.back).performClick()
        assertTrue(isFinishing)
    }

    private fun Activity.texts(view: View = window.decorView): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theMenuMovesTheDrawerAndEachEntryOpensItsScreenAfterTheDelay() {
        val main = open(MainActivity::class.java)
        val drawerStates = mutableListOf<Int>()
        main.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                drawerStates += newState
            }
        })
        main.findViewById<View>(R.id.imNavigationBar).performClick()
        assertEquals(listOf(DrawerLayout.STATE_SETTLING), drawerStates)
        mapOf(
            R.id.settings to SettingsActivity::class.java, R.id.share to ShareActivity::class.java,
            R.id.feedback to FeedbackActivity::class.java, R.id.faq to FAQActivity::class.java,
            R.id.privacyPolicy to PrivacyPolicyActivity::class.java, R.id.termsOfService to TermsOfServiceActivity::class.java
        ).forEach { (entry, screen) ->
            main.findViewById<View>(entry).performClick()
            assertTrue(shadowOf(main).nextStartedActivity == null)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun settingsBatterySwitchOpensTheSystemScreenAndShowsTheExemptionOnReturn() {
        val settings = open(SettingsActivity::class.java)
        val battery = settings.findViewById<SwitchCompat>(R.id.connect_background)
        assertFalse(battery.isChecked)
        battery.performClick()
        val request = shadowOf(settings).nextStartedActivityForResult
        assertEquals(203, request.requestCode)
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", request.intent.action)
        assertEquals("package:com.proxy.jumpvpn", request.intent.dataString)
        shadowOf(settings.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(settings.packageName, true)
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(battery.isChecked)
        assertTrue(shadowOf(settings).nextStartedActivityForResult == null)
        settings.assertTitleAndBack(R.string.settings)
    }

    @Test
    fun settingsSwitchesAreStoredAndTheNotificationOneTellsARunningVpnService() {
        val prefs = app.getSharedPreferences("prefVPN", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("notConnectedNotification", true).commit()
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        settings.findViewById<View>(R.id.autoConnect).performClick()
        assertTrue(prefs.getBoolean("connectToStart", false))
        prefs.edit().putBoolean("connectToStart", false).commit()
        controller.pause().resume()
        assertFalse(settings.findViewById<SwitchCompat>(R.id.autoConnect).isChecked)

        val notification = settings.findViewById<SwitchCompat>(R.id.notificationWhenStart)
        assertTrue(notification.isChecked)
        notification.performClick()
        assertFalse(prefs.getBoolean("notConnectedNotification", true))
        assertTrue(shadowOf(settings).nextStartedService == null)
        val running = ActivityManager.RunningServiceInfo().apply { service = android.content.ComponentName(settings, OpenVPNService::class.java) }
        shadowOf(settings.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        notification.performClick()
        assertTrue(prefs.getBoolean("notConnectedNotification", false))
        assertEquals("com.proxy.jumpvpnSTART", shadowOf(settings).nextStartedService.action)
        notification.performClick()
        assertEquals("com.proxy.jumpvpnHIDE", shadowOf(settings).nextStartedService.action)
    }

    @Test
    fun rateUsAndCheckForUpdateOpenTheStorePage() {
        val settings = open(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.checkForUpdate).performClick()
        assertEquals(storePage, shadowOf(settings).nextStartedActivity.dataString)
        listOf(R.id.btn_review_submit, R.id.la_review).forEach { target ->
            settings.findViewById<View>(R.id.rateus).performClick()
            val review = ShadowDialog.getLatestDialog()
            review.findViewById<View>(target).performClick()
            assertFalse(review.isShowing)
            assertEquals(Intent.ACTION_VIEW, shadowOf(settings).nextStartedActivity.action)
        }
    }

    @Test
    fun feedbackIsCheckedInOrderThenStoredUnderTheUserId() {
        val feedback = open(FeedbackActivity::class.java)
        val submit = feedback.findViewById<View>(R.id.btn_about_contact_submit)
        fun fill(subject: String, email: String, description: String, expected: String) {
            feedback.findViewById<EditText>(R.id.et_about_contact_other_problems).setText(subject)
            feedback.findViewById<EditText>(R.id.et_about_contact_email).setText(email)
            feedback.findViewById<EditText>(R.id.description).setText(description)
            submit.performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(expected, feedback.texts().contains(expected))
        }
        fill("", "a@b.co", "text", "Please enter your subject")
        fill("Slow", "", "text", "Please enter your email")
        fill("Slow", "a@b.co", "", "Please describe the issue in detail")
        fill("Slow", "not-an-email", "text", "Please enter valid email")
        assertFalse(feedback.isFinishing)

        fill("Slow", "a@b.co", "Pages load slowly", "Submit")
        assertTrue(feedback.isFinishing)
        val userId = app.getSharedPreferences("com.proxy.jumpvpn", Context.MODE_PRIVATE).getString("UserId", null)
        assertEquals(
            mapOf("subject" to "Slow", "userId" to userId, "email" to "a@b.co", "versionName" to "1.0.0.14", "description" to "Pages load slowly"),
            FirebaseDatabase.getInstance().values["feedback_data/$userId"]
        )
        assertEquals(app.getString(R.string.thanks_your_feedback), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackOfflineOnlyToasts() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val feedback = open(FeedbackActivity::class.java)
        feedback.findViewById<View>(R.id.btn_about_contact_submit).performClick()
        assertEquals(app.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
        feedback.assertTitleAndBack(R.string.feedback)
    }

    @Test
    fun faqListsNineQuestionsThatExpandToTheirAnswers() {
        val faq = open(FAQActivity::class.java)
        val list = faq.findViewById<ExpandableListView>(R.id.recyclerview)
        assertEquals(9, list.expandableListAdapter.groupCount)
        list.expandGroup(0)
        list.measure(0, 0); list.layout(0, 0, 480, 1600)
        assertEquals(listOf(faq.getString(R.string.faq_title_1), faq.getString(R.string.faq_answer_1)), faq.texts(list).take(2))
        faq.assertTitleAndBack(R.string.faq)
    }

    @Test
    fun privacyPolicyAndTermsShowTheirBundledPages() {
        mapOf(
            PrivacyPolicyActivity::class.java to ("privacy.html" to R.string.privacy_policy),
            TermsOfServiceActivity::class.java to ("termsofservice.html" to R.string.termsOfService)
        ).forEach { (screen, page) ->
            val activity = open(screen)
            assertEquals("file:///android_asset/${page.first}", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            assertTrue(app.assets.open(page.first).bufferedReader().readText().contains("<h1>"))
            activity.assertTitleAndBack(page.second)
        }
    }

    @Test
    fun shareHandsTheStoreLinkToTheShareSheetAndCloses() {
        val share = open(ShareActivity::class.java)
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(storePage, send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(share.isFinishing)
    }
}
