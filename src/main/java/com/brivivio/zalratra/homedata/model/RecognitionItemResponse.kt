/*
 * Holds one recognition entry: required id, title, author and date, plus an optional social link,
 * body, badge details and images.
 */
package com.brivivio.zalratra.homedata.model

data class RecognitionItemResponse(
    val id: String,
    val title: String,
    val author: String,
    val date: String,
    val social: RecognitionSocialResponse?,
    val body: String?,
    val badgeDescription: String?,
    val badgeImageFile: ImageResponse?,
    val authorImageFile: ImageResponse?,
    val badgeGuid: String?,
)
