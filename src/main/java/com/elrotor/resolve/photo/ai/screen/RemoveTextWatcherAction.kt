/*
 * Wraps detaching a TextChangeWatcher from its view as a plain () -> Unit callback.
 */
package com.elrotor.resolve.photo.ai.screen

import android.widget.AutoCompleteTextView

class RemoveTextWatcherAction(
    private val view: AutoCompleteTextView,
    private val watcher: TextChangeWatcher
) : () -> Unit {
    override fun invoke() {
        view.removeTextChangedListener(watcher)
    }
}
