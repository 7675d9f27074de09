/*
 * Holds one recognition entry; id, title, author and date are required, while every other field
 * may be null.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class RecognitionItemModel(
    val id: String,
    val title: String,
    val author: String,
    val date: String,
    val social: RecognitionSocialModel?,
    val body: String?,
    val badgeDescription: String?,
    val badgeImageFile: ImageModel?,
    val authorImageFile: ImageModel?
)
