/*
 * Immutable record of an item id, reactant and product id strings, a string offset, an integer
 * type and raw JSON text.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class ReactantItem(
    val itemId: Int,
    val reactantIds: String,
    val productIds: String,
    val offset: String,
    val type: Int,
    val jsonData: String,
)
