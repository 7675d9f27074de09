package com.brivivio.zalratra.onboardingpresentation.domain.model

/**
 * Video UI model whose title and signed URL may both be null.
 */
data class VidGridVideo(
    val title: String?,
    val signedUrl: String?,
)
