/*
 * Singleton error that isDeviceOfflineError counts among the device-offline errors.
 */
package com.brivivio.zalratra.coredata.remote.error

public data object ConnectErrorResult : ErrorResult()
