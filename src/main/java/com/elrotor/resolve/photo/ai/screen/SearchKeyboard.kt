package com.elrotor.resolve.photo.ai.screen

import android.content.Context
import android.view.inputmethod.InputMethodManager

suspend fun HomeActivity.hideSearchKeyboard() {
        // Stop listening for text changes before hiding the keyboard
        val job = getJobListnerTextChange()!!
        // Joining after cancel waits for the collector to finish before the keyboard is hidden.
        // The job must already be set.
        job.cancel(null)
        job.join()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edt_search!!.windowToken, 0)
}
