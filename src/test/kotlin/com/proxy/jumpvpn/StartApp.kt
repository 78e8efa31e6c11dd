/*
 * Follows the manifest's launcher activity to the activity it starts next, the way a device launch
 * would. Robolectric only records that next start, so the test reads it from the first activity's
 * shadow and builds it by class name. Native graphics mode lets drawing the decor view into a
 * bitmap produce real pixels for the saved screenshot.
 */
package com.proxy.jumpvpn

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command (not part of the test run): starts the app from its manifest's
 * launcher activity, through the splash to the main screen, prints the main screen's visible texts
 * and saves a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // This class does not extend AppTest, whose setup would set the URL, so it is set here
        // before the app starts.
        System.setProperty("jumpvpn.fileDetailsUrl", FileServer.url)
        val app = RuntimeEnvironment.getApplication()
        // The !! fails at once if the manifest declares no launcher activity.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        println("launcher: ${activity.javaClass.simpleName}")
        // Advancing the main looper three seconds runs the work posted within that time before the
        // next started activity is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        intent = shadowOf(activity).nextStartedActivity
        activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        // Runs the pending main-looper work before the views are read.
        ShadowLooper.idleMainLooper()
        println("now showing: ${activity.javaClass.simpleName}")
        val root = activity.window.decorView
        printTexts(root)
        // createBitmap throws if the decor view was laid out with zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the write fails if no target folder
        // exists there.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/main-screen.png")
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
