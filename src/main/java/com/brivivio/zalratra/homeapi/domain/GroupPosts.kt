/*
 * Ordered group post items; count is stored separately from items.size.
 */
package com.brivivio.zalratra.homeapi.domain

data class GroupPosts(
    val order: Int,
    val count: Int,
    val items: List<GroupPostItem>,
)
