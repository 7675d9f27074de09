/*
 * Holds one announcement: an id, a title, a subtitle and the nested employee record.
 */
package com.brivivio.zalratra.homedata.model

data class AnnouncementItemResponse (
    val id: String,
    val title: String,
    val subtitle: String,
    val employee: EmployeeResponse
)
