/*
 * Carries a required name and optional JSON text and product id strings.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class SubRequest(
    val name: String,
    val dataJson: String?,
    val productIds: String?,
)
