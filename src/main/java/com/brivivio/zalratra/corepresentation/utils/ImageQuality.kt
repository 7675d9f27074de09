package com.brivivio.zalratra.corepresentation.utils

/**
 * Marker annotation without members; Kotlin's default retention (RUNTIME) and targets apply.
 */
internal annotation class ImageQuality
