/*
 * Calls the held callback with true when the observed Play services Task completes.
 */
package app.task.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class SuccessTaskListener<TResult>(val resultHolder: BoolCallbackHolder) :
    OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        resultHolder.successes?.invoke(true)
    }
}
