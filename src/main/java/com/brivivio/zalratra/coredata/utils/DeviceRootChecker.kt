package com.brivivio.zalratra.coredata.utils

/**
 * Tells whether the device is rooted. Biometric login is refused on a rooted device, and the
 * answer is sent with the logs.
 */
interface DeviceRootChecker {
    /**
     * True when the device shows signs of root access, false when it shows none, and null when the
     * check could not run.
     */
    suspend fun isRooted(): Boolean?
}
