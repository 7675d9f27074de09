/*
 * Groups recognition items with an order and an impression-adding flag; items may be null.
 */
package com.brivivio.zalratra.homedata.model

data class RecognitionsResponse(
    val order: Int,
    val canAddImpression: Boolean,
    val items: List<RecognitionItemResponse>?,
)
