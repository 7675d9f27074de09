package com.brivivio.zalratra.homeapi.domain

/**
 * One group with posts, as the home card lists it: its id and its name.
 */
data class GroupPostItem(
    val id: String,
    val name: String,
)
