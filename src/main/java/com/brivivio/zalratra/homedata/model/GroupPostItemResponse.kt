package com.brivivio.zalratra.homedata.model

/**
 * One group a post was shared to, by id and display name.
 */
data class GroupPostItemResponse(
    val id: String,
    val name: String,
)
