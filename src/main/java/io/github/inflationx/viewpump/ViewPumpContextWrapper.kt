/*
 * Wraps a Context so that a request for the layout inflater service returns a ViewPump inflater
 * built over the base context's inflater. Every other service is served by the base context. The
 * file-level suppression gives access to the library's internal inflater class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.github.inflationx.viewpump

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import io.github.inflationx.viewpump.internal.`-ViewPumpLayoutInflater` as _ViewPumpLayoutInflater
import kotlin.jvm.JvmStatic

class ViewPumpContextWrapper private constructor(base: Context) : ContextWrapper(base) {

    /**
     * Built on the first inflater request and then reused for the life of this wrapper.
     */
    private val inflater: _ViewPumpLayoutInflater by lazy(LazyThreadSafetyMode.NONE) {
        _ViewPumpLayoutInflater(LayoutInflater.from(baseContext), this, false)
    }

    override fun getSystemService(name: String) =
            if (LAYOUT_INFLATER_SERVICE == name) inflater else super.getSystemService(name)

    companion object {

        @JvmStatic
        fun wrap(base: Context): ContextWrapper {
            return ViewPumpContextWrapper(base)
        }
    }
}
