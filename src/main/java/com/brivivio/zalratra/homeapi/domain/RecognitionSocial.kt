/*
 * Pairs an item identifier with a type string for a recognition's social data.
 */
package com.brivivio.zalratra.homeapi.domain

data class RecognitionSocial(
    val itemId: String,
    val type: String
)
