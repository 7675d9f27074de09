/*
 * Singleton ErrorResult subtype with no fields, matchable by equality or an is-check.
 */
package com.brivivio.zalratra.coredata.remote.error

data object ReliableRequestEnqueuedErrorResult : ErrorResult()
