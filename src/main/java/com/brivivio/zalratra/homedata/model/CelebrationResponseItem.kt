/*
 * Describes one celebration entry; badgeUrl defaults to null when omitted, while badgeGuid,
 * yearCount and title must still be passed, possibly as null.
 */
package com.brivivio.zalratra.homedata.model

data class CelebrationResponseItem(
    val id: String,
    val type: String,
    val badgeGuid: String?,
    val badgeUrl: String? = null,
    val date: String,
    val employee: EmployeeResponse,
    val yearCount: Int?,
    val title: String?
)
