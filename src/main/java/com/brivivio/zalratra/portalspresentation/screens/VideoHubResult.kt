package com.brivivio.zalratra.portalspresentation.screens

/**
 * Pairs a required slug with a name that may be null.
 */
internal data class VideoHubResult(
    val slug: String,
    val name: String?,
)
