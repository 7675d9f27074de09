package com.brivivio.zalratra.base.annotations

/**
 * Marks a declaration that code coverage reports leave out, such as constants and previews. It has
 * no effect at run time.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FILE,
)
annotation class IgnoreByKover
