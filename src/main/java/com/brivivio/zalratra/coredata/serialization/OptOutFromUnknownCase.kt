/*
 * Declares a class annotation that is kept at runtime, so reflection can read its reason string.
 */
package com.brivivio.zalratra.coredata.serialization

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class OptOutFromUnknownCase(val reason: String)
