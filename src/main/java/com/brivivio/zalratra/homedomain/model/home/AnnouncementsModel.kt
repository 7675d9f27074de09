/*
 * Groups announcement items with an order value and a count field that is not computed from items.
 */
package com.brivivio.zalratra.homedomain.model.home

data class AnnouncementsModel(
    val order: Int,
    val count: Int,
    val items: List<AnnouncementItemModel>
)
