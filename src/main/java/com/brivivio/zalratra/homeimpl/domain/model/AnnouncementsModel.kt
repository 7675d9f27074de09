/*
 * Groups announcement items with an order value and a separate count.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class AnnouncementsModel(
    val order: Int,
    val count: Int,
    val items: List<AnnouncementItemModel>,
)
