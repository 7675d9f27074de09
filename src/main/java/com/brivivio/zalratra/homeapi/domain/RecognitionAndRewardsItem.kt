/*
 * Describes one recognition-and-rewards entry whose body, author and badge fields may be absent.
 */
package com.brivivio.zalratra.homeapi.domain

data class RecognitionAndRewardsItem(
    val id: String,
    val title: String,
    val body: String?,
    val authorInitials: String?,
    val authorImageUrl: String?,
    val badgeGuid: String?,
    val authorImageKey: String?,
    val badgeUrl: String? = null,
)
