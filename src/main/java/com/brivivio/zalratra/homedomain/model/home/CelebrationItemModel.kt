/*
 * Describes one celebration: badge fields, yearCount and title may be null, and the other fields
 * are required.
 */
package com.brivivio.zalratra.homedomain.model.home

data class CelebrationItemModel(
    val id: String,
    val type: String,
    val badgeGuid: String?,
    val badgeUrl: String?,
    val date: String,
    val employee: EmployeeModel,
    val yearCount: Int?,
    val title: String?
)
