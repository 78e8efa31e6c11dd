package app.listeners

import f.d.b.b.i.c
import f.d.b.b.i.g_2

/**
 * The completion body is empty, so the Boolean result is discarded.
 */
object IgnoreResultListener : c<Boolean> {
    override fun a(task: g_2<Boolean>) {
    }
}
