package com.elrotor.resolve.photo.ai.equations.model

import app.alias.NameAlias

data class SingleChemistry(

    @field:NameAlias("id")
    val id: Int,
    @field:NameAlias("name")
    val name: String,
    @field:NameAlias("productIds")
    val productIds: String?,
    @field:NameAlias("dataJson")
    val dataJson: String
)
