package com.brivivio.zalratra.homeimpl.domain.model

/**
 * Domain-side group post entry: the group's id and name, as GroupPostItem gives them.
 */
data class GroupPostItemModel(
    val id: String,
    val name: String,
)
