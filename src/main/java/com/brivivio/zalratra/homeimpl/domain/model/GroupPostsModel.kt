/*
 * A list of group post items with separate order and count values.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class GroupPostsModel(
    val order: Int,
    val count: Int,
    val items: List<GroupPostItemModel>,
)
