/*
 * Singleton error matched by isDeviceOfflineError, so it counts as offline.
 */
package com.brivivio.zalratra.coredata.remote.error

public data object UnknownHostErrorResult : ErrorResult()
