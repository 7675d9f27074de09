/*
 * A batch of recognitions plus a flag that says whether more items remain.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class RecognitionsHolder(
    val recognitionTiles: List<RecognitionModel>,
    val hasMore: Boolean,
)
