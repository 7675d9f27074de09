/*
 * Holds one announcement's id, title, subtitle and the Employee attached to it.
 */
package com.brivivio.zalratra.homeapi.domain

data class AnnouncementItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val employee: Employee,
)
