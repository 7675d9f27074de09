package com.brivivio.zalratra.coredata.moshi

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Applying this to a given enum will cause the associated JsonAdapter to ignore case sensitivity when processing JsonReader data.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class EnumIgnoreCaseSensitivity
