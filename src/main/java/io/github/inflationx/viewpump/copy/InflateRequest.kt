/*
 * Bundles the tag name, context, optional attributes and parent, and a fallback creator that
 * together describe one view to inflate.
 */
package io.github.inflationx.viewpump.copy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator

data class InflateRequest(
        val name: String,
        val context: Context,
        val attrs: AttributeSet? = null,
        val parent: View? = null,
        val fallbackViewCreator: FallbackViewCreator
)
