package com.brivivio.zalratra.corepresentation.utils

/**
 * Marks an API as experimental.
 *
 * APIs marked with this annotation may be removed or unstable.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
)
/**
 * BINARY retention keeps the marker in class files but hidden from reflection.
 */
annotation class PctyExperimentalComposableApi
