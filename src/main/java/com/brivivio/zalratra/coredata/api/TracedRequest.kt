/*
 * Marks functions or classes with a parent trace name readable at runtime.
 */
package com.brivivio.zalratra.coredata.api

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TracedRequest(val parentTrace: String)
