/*
 * Stateless singleton ErrorResult variant; as a data object, every reference is the same instance
 * and compares equal.
 */
package com.brivivio.zalratra.coredata.remote.error

data object PunchNotAllowedInOfflineErrorResult : ErrorResult()
