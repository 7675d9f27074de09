/*
 * Groups announcement items with an integer order and a count; nothing here makes the count match
 * the list size.
 */
package com.brivivio.zalratra.homedata.model

data class AnnouncementsResponse(
    val order: Int,
    val count: Int,
    val items: List<AnnouncementItemResponse>
)
