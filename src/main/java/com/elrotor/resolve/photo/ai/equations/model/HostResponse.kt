/*
 * Wraps a result of any type T with an integer status and message.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class HostResponse<T>(
    val status: Int,
    val message: String,
    val result: T
)
