/*
 * Describes one recognition with required author and date, plus optional social, body, badge and
 * author image data.
 */
package com.brivivio.zalratra.homeapi.domain

data class RecognitionItem(
    val id: String,
    val title: String,
    val author: String,
    val date: String,
    val social: RecognitionSocial?,
    val body: String?,
    val badgeDescription: String?,
    val badgeImageFile: Image?,
    val authorImageFile: Image?,
    val badgeGuid: String?
)
