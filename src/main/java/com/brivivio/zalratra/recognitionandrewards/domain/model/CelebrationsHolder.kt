/*
 * Holds one page of recognitions and a next-page token that defaults to null.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

public data class CelebrationsHolder(
    val recognitions: List<RecognitionModel>,
    val nextPageToken: String? = null,
)
