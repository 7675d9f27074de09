/*
 * Pairs an item id with a type string for recognition social data.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class RecognitionSocialModel(
    val itemId: String,
    val type: String
)
