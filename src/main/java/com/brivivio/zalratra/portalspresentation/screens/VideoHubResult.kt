package com.brivivio.zalratra.portalspresentation.screens

/**
 * slug is always required; name is nullable.
 */
private data class VideoHubResult(
    val slug: String,
    val name: String?,
)
