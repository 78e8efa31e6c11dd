package app.task.callbacks

import f.d.b.b.i.d_2

/**
 * Reports false on failure. The exception itself is not passed on.
 */
class FailureTaskListener(val resultHolder:BoolCallbackHolder):d_2 {
    override fun c(task: Exception) {
        resultHolder.successes?.invoke(false)
    }
}
