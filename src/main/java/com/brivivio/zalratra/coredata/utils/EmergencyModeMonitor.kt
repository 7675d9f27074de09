/*
 * Contract for a read-only emergency-mode flag set from a status string.
 */
package com.brivivio.zalratra.coredata.utils

import kotlinx.coroutines.flow.StateFlow

interface EmergencyModeMonitor {
    val isInEmergencyMode: StateFlow<Boolean>
    fun setStatus(status: String)
}
