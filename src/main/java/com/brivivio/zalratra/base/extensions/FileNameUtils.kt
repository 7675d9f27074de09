/*
 * Builds a UTC, millisecond-resolution timestamp string, recomputed on every read, for naming
 * files.
 */
package com.brivivio.zalratra.base.extensions

import com.brivivio.zalratra.base.format
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone

val fileNameFormat: String
    get() = Clock.System.now().format("yyyy-MM-dd-HH-mm-ss-SSS", TimeZone.UTC, Locale.US)
