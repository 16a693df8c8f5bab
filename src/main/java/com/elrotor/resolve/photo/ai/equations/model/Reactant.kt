/*
 * Immutable record pairing a language-tagged name and detail text with reactant and product id
 * strings, each with its own detail text.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class Reactant(
    val id: Int,
    val lang: String,
    val name: String,
    val detail: String,
    val reactantIds: String,
    val productIds: String,
    val detailReactant: String,
    val detailProduct: String
)
