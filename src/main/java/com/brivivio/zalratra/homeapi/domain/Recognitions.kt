/*
 * Holds ordering, an add-impression flag and items that may be null rather than empty.
 */
package com.brivivio.zalratra.homeapi.domain

data class Recognitions(
    val order: Int,
    val canAddImpression: Boolean,
    val items: List<RecognitionItem>?
)
