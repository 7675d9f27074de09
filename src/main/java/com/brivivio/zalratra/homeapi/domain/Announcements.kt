/*
 * Groups announcement items with a separate count and an order number.
 */
package com.brivivio.zalratra.homeapi.domain

data class Announcements(
    val order: Int,
    val count: Int,
    val items: List<AnnouncementItem>,
)
