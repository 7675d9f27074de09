/*
 * Only id and title are non-null; the other fields are nullable, and only badgeUrl has a default.
 */
package com.brivivio.zalratra.homedata.model

data class RecognitionAndRewardsItemResponse(
    val id: String,
    val title: String,
    val body: String?,
    val authorInitials: String?,
    val authorImageUrl: String?,
    val badgeGuid: String?,
    val authorImageKey: String?,
    val badgeUrl: String? = null
)
