/*
 * Carries language, detail, name and reactant and product ids, with optional detail texts
 * defaulting to null.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class ReactRequest(
    val lang: String,
    val detail: String,
    val name: String,
    val reactantIds: String,
    val productIds: String,
    val detailReactant: String? = null,
    val detailProduct: String? = null,
)
