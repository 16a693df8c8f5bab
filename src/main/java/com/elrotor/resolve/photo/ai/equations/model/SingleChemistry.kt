/*
 * Gson-mapped record of an id, a name, optional product ids and a JSON text field.
 */
package com.elrotor.resolve.photo.ai.equations.model

import com.google.gson.annotations.SerializedName

/**
 * The field: target puts each annotation on the backing field, which is where Gson reads it, so
 * each property maps to the JSON key given.
 */
data class SingleChemistry(

    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("productIds")
    val productIds: String?,
    @field:SerializedName("dataJson")
    val dataJson: String
)
