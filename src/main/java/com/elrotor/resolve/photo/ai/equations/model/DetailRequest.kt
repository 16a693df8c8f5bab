/*
 * Bundles product ids, a language and detail text into one immutable value.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class DetailRequest(
    val productIds: String,
    val language: String,
    val detail: String,
)
