/*
 * Pairs a list of group post items with integer order and count fields.
 */
package com.brivivio.zalratra.homedata.model

data class GroupPostsResponse(
    val order : Int,
    val count: Int,
    val items: List<GroupPostItemResponse>
)
