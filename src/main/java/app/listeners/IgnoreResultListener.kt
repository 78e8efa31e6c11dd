/*
 * A completion listener for Boolean tasks that does nothing when a task completes.
 */
package app.listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object IgnoreResultListener : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
    }
}
