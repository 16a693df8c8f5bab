/*
 * Pushes text-field edits into a producer channel. It skips edits whose normalized text matches
 * the previous edit and edits that normalize to empty.
 */
package com.elrotor.resolve.photo.ai.screen

import android.text.Editable
import android.text.TextWatcher
import com.elrotor.resolve.photo.ai.equations.ui.JsoupUtils
import kotlinx.coroutines.channels.ProducerScope

class TextChangeWatcher(
    private val producerScope: ProducerScope<String>
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    private var lastSentValue: String = ""
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        val normalized = JsoupUtils.normalizeKey(s.toString())
        if (normalized == lastSentValue) return
        // This is recorded even when nothing is sent. After the text normalizes to empty, retyping
        // the earlier text is sent again.
        lastSentValue = normalized

        if (normalized.isNotEmpty()) {
            producerScope.trySend(s.toString())
        }

    }
}
