/*
 * Reports false to the held callback when a Play services Task fails.
 */
package app.task.callbacks

import com.google.android.gms.tasks.OnFailureListener

class FailureTaskListener(val resultHolder:BoolCallbackHolder):OnFailureListener {
    override fun onFailure(e: Exception) {
        resultHolder.successes?.invoke(false)
    }
}
