/*
 * Holds the boolean callback that the task listeners call with their result.
 */
package app.task.callbacks

class BoolCallbackHolder(val successes: (Boolean) -> Unit) {

}
