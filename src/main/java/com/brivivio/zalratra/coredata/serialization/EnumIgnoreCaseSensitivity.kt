/*
 * Marker annotation for classes, retained at runtime so reflection can read it.
 */
package com.brivivio.zalratra.coredata.serialization

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
public annotation class EnumIgnoreCaseSensitivity
