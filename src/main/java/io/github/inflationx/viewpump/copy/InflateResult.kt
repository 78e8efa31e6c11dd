/*
 * Carries an inflated view together with the name, context and attributes it was created from.
 */
package io.github.inflationx.viewpump.copy

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateResult(
        val view: View,
        val name: String,
        val context: Context,
        val attrs: AttributeSet?

)
