/*
 * Keeps the emergency-mode flag in a state flow that starts as false and changes only through
 * setStatus. Collectors of isInEmergencyMode see each new value that setStatus writes.
 */
package com.brivivio.zalratra.coredata.utils

import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class EmergencyModeMonitorImpl : EmergencyModeMonitor {

    /**
     * Private mutable backing flow, so setStatus is the only writer and callers get the read-only
     * view below.
     */
    private val _isInEmergencyMode: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isInEmergencyMode: StateFlow<Boolean> = _isInEmergencyMode.asStateFlow()

    override fun setStatus(status: String) {
        // Only a status matching "ON" through equalsIgnoreCase gives true; "OFF" and any other
        // text give false.
        val emergencyModeStatus = when {
            status.equalsIgnoreCase("OFF") -> false
            status.equalsIgnoreCase("ON") -> true
            else -> false
        }
        // Writing a value equal to the current one notifies no collectors, because StateFlow
        // ignores equal updates.
        _isInEmergencyMode.value = emergencyModeStatus
    }

}
