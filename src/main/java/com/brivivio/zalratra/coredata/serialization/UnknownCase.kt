package com.brivivio.zalratra.coredata.serialization

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Marks the enum constant used for values sent from the server that are unknown to this version of code base.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class UnknownCase
