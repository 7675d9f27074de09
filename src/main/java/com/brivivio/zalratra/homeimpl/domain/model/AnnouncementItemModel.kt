/*
 * Holds one announcement's id, title, subtitle and its employee.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class AnnouncementItemModel(
    val id: String,
    val title: String,
    val subtitle: String,
    val employee: EmployeeModel,
)
