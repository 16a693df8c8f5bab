/*
 * Holds an immutable label and value pair of strings.
 */
package com.elrotor.resolve.photo.ai.equations.model

data class AutoUrlData(
    val label: String,
    val value: String
)
