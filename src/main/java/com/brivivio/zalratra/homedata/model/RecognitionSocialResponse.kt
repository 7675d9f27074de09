/*
 * Pairs an item id with a type string for a recognition's social data.
 */
package com.brivivio.zalratra.homedata.model

data class RecognitionSocialResponse(
    val itemId: String,
    val type: String,
)
