/*
 * Reports the result of sending offline punches in one of four cases. Each case carries the IDs of
 * the employees it affected, and PunchRepository exposes these results through its
 * getOfflinePunchEvent stream.
 */
package com.brivivio.zalratra.punch.data.repository

sealed interface OfflinePunchesStatus {
    val affectedEmployeeIdList: List<String>

    data class Success(override val affectedEmployeeIdList: List<String>) : OfflinePunchesStatus
    data class Skipped(override val affectedEmployeeIdList: List<String>) : OfflinePunchesStatus
    data class Failed(override val affectedEmployeeIdList: List<String>) : OfflinePunchesStatus
    data class FailedRetry(override val affectedEmployeeIdList: List<String>) : OfflinePunchesStatus
}
