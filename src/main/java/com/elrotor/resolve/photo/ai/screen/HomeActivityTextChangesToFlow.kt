/*
 * Turns each edit of an AutoCompleteTextView into a value in a coroutine channel. A TextWatcher
 * forwards every onTextChanged text with trySend, while awaitClose keeps the producer suspended
 * until the channel closes and then removes that same watcher.
 */
package com.elrotor.resolve.photo.ai.screen

import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Sends the view's text changes into the channel until it is closed, then detaches the watcher.
suspend fun ProducerScope<CharSequence?>.textChangesToFlow(
        view: AutoCompleteTextView,
) {
        val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // trySend never suspends, so a change that arrives while the channel is
                        // full or closed is dropped instead of blocking the caller.
                        trySend(s)
                }

                override fun afterTextChanged(s: Editable?) {
                }
        }
        view.addTextChangedListener(watcher)
        awaitClose { view.removeTextChangedListener(watcher) }
}
