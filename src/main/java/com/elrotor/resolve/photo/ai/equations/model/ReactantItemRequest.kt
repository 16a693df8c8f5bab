/*
 * Request payload carrying JSON text, a string offset, an integer type and nullable reactant and
 * product id strings.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class ReactantItemRequest(
    val jsonData: String,
    val offset: String,
    val productIds: String?,
    val reactantIds: String?,
    val type: Int
)
