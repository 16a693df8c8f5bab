/*
 * Pairs product and reactant id strings with optional detail texts that default to null.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class HtmlData(
    val productIds: String,
    val reactantIds: String,
    val detailProduct: String? = null,
    val detailReactant: String? = null,
)
