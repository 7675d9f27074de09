/*
 * Declares a marker annotation with no parameters, so Kotlin's default retention and targets
 * apply.
 */
package com.brivivio.zalratra.corepresentation.utils

annotation class ImageQuality
