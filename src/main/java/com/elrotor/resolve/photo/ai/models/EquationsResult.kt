/*
 * Holds one equation's text, a bold variant and an integer frequency.
 */
package com.elrotor.resolve.photo.ai.models

data class EquationsResult(
    val equationStr: String,
    val equationStrBold: String,
    val frequency: Int
)
