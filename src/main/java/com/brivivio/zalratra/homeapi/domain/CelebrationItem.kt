/*
 * One celebration entry tied to an Employee; badgeUrl defaults to null when omitted.
 */
package com.brivivio.zalratra.homeapi.domain

data class CelebrationItem(
    val id: String,
    val type: String,
    val badgeGuid: String?,
    val badgeUrl: String? = null,
    val date: String,
    val employee: Employee,
    val yearCount: Int?,
    val title: String?
)
