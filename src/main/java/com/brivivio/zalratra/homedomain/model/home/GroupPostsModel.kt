/*
 * Groups post items with an order value and a count that is separate from the list.
 */
package com.brivivio.zalratra.homedomain.model.home

data class GroupPostsModel(
    val order: Int,
    val count: Int,
    val items: List<GroupPostItemModel>
)
