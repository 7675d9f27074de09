/*
 * Wraps an attempt number as a Long in an inline value class.
 */
package com.brivivio.zalratra.coredata.api.retry

@JvmInline
value class AttemptTag(val number: Long)
