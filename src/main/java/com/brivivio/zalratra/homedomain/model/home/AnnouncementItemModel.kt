/*
 * Holds one announcement's id, title and subtitle, plus the employee attached to it.
 */
package com.brivivio.zalratra.homedomain.model.home

data class AnnouncementItemModel(
    val id: String,
    val title: String,
    val subtitle: String,
    val employee: EmployeeModel
)
