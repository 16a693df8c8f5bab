/*
 * Runs a suspending API call and wraps the outcome in a Result, logging each kind of failure
 * before returning it.
 */
@file:JvmName("EquationsApiServerKt")

package com.elrotor.resolve.photo.ai.equations.service

import android.util.Log
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T> safeApiCall(block: suspend () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (e: SocketTimeoutException) {
        // SocketTimeoutException is a subclass of IOException, so it must be caught first to get
        // its own log message.
        Log.e("API Error", "Request timed out: ${e.message}")
        Result.failure(e)
    } catch (e: IOException) {
        Log.e("API Error", "Network error: ${e.message}")
        Result.failure(e)
    } catch (e: CancellationException) {
        // Cancellation is rethrown, not wrapped, so the calling coroutine still stops; it must
        // precede the general Exception catch, which would swallow it.
        throw e
    } catch (e: Exception) {
        Log.e("API Error", "Unexpected error: ${e.message}")
        Result.failure(e)
    }
}
