/*
 * One recognition item: id, title, optional body, author and badge data; badgeUrl defaults to
 * null.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class RecognitionAndRewardsItemModel(
    val id: String,
    val title: String,
    val body: String?,
    val authorInitials: String?,
    val authorImageUrl: String?,
    val badgeGuid: String?,
    val badgeUrl: String? = null
)
