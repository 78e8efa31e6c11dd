/*
 * Collects a subject, email and description, validates them and writes them as one record to
 * Firebase Realtime Database under feedback_data/<userId>. Control runs from onCreate, which binds
 * views and creates the network checker, to the submit click. That click checks connectivity, then
 * validates the fields in order, showing only the first failure as a snackbar. Then it starts the
 * write and finishes the activity without waiting. The thanks toast from the write's completion
 * appears only if the activity has not yet been destroyed when the callback runs.
 */
package com.proxy.jumpvpn.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.servers.NetworkChecker
import app.task.callbacks.BoolCallbackHolder
import app.task.callbacks.FailureTaskListener
import app.task.callbacks.SuccessTaskListener
import app.vpn.main.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.FirebaseDatabase
import com.proxy.jumpvpn.R
import com.proxy.jumpvpn.getUserId as getAppUserId
import com.proxy.jumpvpn.isActivityAlive
import com.proxy.jumpvpn.isValidEmail
import com.proxy.jumpvpn.runOnMainThread
import io.github.inflationx.viewpump.ViewPumpContextWrapper

open class FeedbackActivity : BaseActivity() {
    /**
     * These hold the values read on the latest submit click and are overwritten on each click.
     */
    var subject: String? = null
    var email: String? = null
    var description: String? = null
    lateinit var problemText: TextView
    lateinit var otherProblemsText: TextView
    lateinit var emailText: TextView
    lateinit var otherProblemsInput: EditText
    lateinit var emailInput: EditText
    lateinit var descriptionInput: EditText
    lateinit var submitButton: Button
    lateinit var backButton: ImageView
    /**
     * This is created in onCreate. The submit handler dereferences it with !!, so it relies on
     * onCreate having run first.
     */
    var networkChecker: NetworkChecker? = null
    /**
     * System back finishes with a slide animation, while the back image at the bottom of onCreate
     * calls finish() without one.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
    }

    /**
     * Wrapping the base context with ViewPump makes views inflated in this activity pass through
     * ViewPump's interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        setTitleRes(R.string.feedback)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        applyBarColors()
        problemText = findViewById(R.id.tv_about_contact_problem)
        otherProblemsText = findViewById(R.id.tv_about_contact_other_problems)
        emailText = findViewById(R.id.tv_about_contact_email)
        otherProblemsInput = findViewById(R.id.et_about_contact_other_problems)
        emailInput = findViewById(R.id.et_about_contact_email)
        descriptionInput = findViewById(R.id.description)
        submitButton = findViewById(R.id.btn_about_contact_submit)
        backButton = findViewById(R.id.back)
        networkChecker = NetworkChecker()
        backButton.setOnClickListener { finish() }
        submitButton.setOnClickListener {
            // When offline, no field is read and only the no-connection toast is shown.
            if (networkChecker!!.isNetworkAvailable(
                    applicationContext
                )
            ) {
                // Checks run subject, email, description, then email format, and only the first
                // failing one shows a message. For example, an empty subject with a malformed
                // email reports only the subject.
                var error = false
                subject = otherProblemsInput.text.toString()
                email = emailInput.text.toString()
                description = descriptionInput.text.toString()
                if (TextUtils.isEmpty(subject)) {
                    error = true
                    Snackbar
                        .make(it, "Please enter your subject", Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(resources.getColor(R.color.app_default_color))
                        .show()
                } else if (TextUtils.isEmpty(email)) {
                    error = true
                    Snackbar
                        .make(it, "Please enter your email", Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(resources.getColor(R.color.app_default_color))
                        .show()
                } else if (TextUtils.isEmpty(description)) {
                    error = true
                    Snackbar
                        .make(it, "Please describe the issue in detail", Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(resources.getColor(R.color.app_default_color))
                        .show()
                } else if (!TextUtils.isEmpty(email) && !email.isValidEmail()) {
                    error = true
                    Snackbar
                        .make(it, "Please enter valid email", Snackbar.LENGTH_SHORT)
                        .setBackgroundTint(resources.getColor(R.color.app_default_color))
                        .show()
                }

                if (!error) {
                    // The same holder is given to both the completion and failure listeners. The
                    // lambda inspects no result, so the toast is the same whenever the holder
                    // calls it. It hops to the main thread because Firebase callbacks are not
                    // assumed to arrive there.
                    val callbackHolder = BoolCallbackHolder {
                        runOnMainThread {
                            if (isActivityAlive()) {
                                Toast.makeText(
                                    applicationContext,
                                    R.string.thanks_your_feedback,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                    }
                    // This alias of Context.getUserId returns the stored id, or else generates and
                    // stores a UUID, so the id is non-null when passed with !! below.
                    val userId = applicationContext.getAppUserId()
                    val database = FirebaseDatabase.getInstance()
                    // Values are nullable to match the String? fields, and a null value becomes an
                    // absent child in the database.
                    val feedbackData = HashMap<String, String?>()
                    feedbackData["subject"] = subject
                    feedbackData["userId"] = userId
                    feedbackData["email"] = email
                    feedbackData["versionName"] = "1.0.0.14"
                    feedbackData["description"] = description
                    // setValue replaces whatever is stored at feedback_data/<userId>, so a later
                    // submission from the same install overwrites the earlier one.
                    database.reference
                        .child("feedback_data")
                        .child(userId!!)
                        .setValue(feedbackData)
                        .addOnCompleteListener(SuccessTaskListener<Void>(callbackHolder))
                        .addOnFailureListener(FailureTaskListener(callbackHolder))
                    // The activity closes right after starting the write, without waiting for it
                    // to complete.
                    finish()
                }
            } else {
                Toast.makeText(applicationContext, R.string.noInternetConnection, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
