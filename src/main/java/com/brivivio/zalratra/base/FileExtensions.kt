/*
 * Holds file extension names, written without a leading dot.
 */
package com.brivivio.zalratra.base

object FileExtensions {
    const val JPEG = "jpeg"
    const val MP4 = "mp4"
}
