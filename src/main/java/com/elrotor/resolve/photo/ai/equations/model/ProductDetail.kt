/*
 * Holds one detail record with an integer id, detail text, language and product ids.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class ProductDetail(
    val detailId: Int,
    val detail: String,
    val lang: String,
    val productIds: String


)
