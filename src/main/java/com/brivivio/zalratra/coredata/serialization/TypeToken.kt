package com.brivivio.zalratra.coredata.serialization

/**
 * Represents a generic type [T].
 *
 * In JVM, due to type erasure at runtime generic type information is lost. This
 * class exist to capture and preserve at runtime the actual type information.
 */
abstract class TypeToken<T>
