/*
 * Contract exposing whether the device is online as a Flow of Boolean values.
 */
package com.brivivio.zalratra.coredata.utils

import kotlinx.coroutines.flow.Flow

interface NetworkMonitor {

    val isOnline: Flow<Boolean>
}
