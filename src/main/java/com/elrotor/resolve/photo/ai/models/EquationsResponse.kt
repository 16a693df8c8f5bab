/*
 * Gson maps the JSON keys name and data onto these two strings.
 */
package com.elrotor.resolve.photo.ai.models

import com.google.gson.annotations.SerializedName

class EquationsResponse(
    @SerializedName("name") val name: String,
    @SerializedName("data") val data: String
)
