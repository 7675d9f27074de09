/*
 * One celebration entry; badge fields, year count and title may be null.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class CelebrationItemModel(
    val id: String,
    val type: String,
    val badgeGuid: String?,
    val badgeUrl: String?,
    val date: String,
    val employee: EmployeeModel,
    val yearCount: Int?,
    val title: String?,
)
