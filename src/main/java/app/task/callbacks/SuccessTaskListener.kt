package app.task.callbacks

import f.d.b.b.i.c
import f.d.b.b.i.g_2

/**
 * Reports true once the task completes. The task's result is not inspected.
 */
class SuccessTaskListener<TResult>(val resultHolder: BoolCallbackHolder) :
    c<Void?> {
    override fun a(task: g_2<Void?>) {
        resultHolder.successes?.invoke(true)
    }
}
