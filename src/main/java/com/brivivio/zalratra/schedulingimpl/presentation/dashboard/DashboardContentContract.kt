/*
 * Callbacks the dashboard content raises: refresh, opening each of its sections, and opening the
 * next shift by its id.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

interface DashboardContentContract {
    fun onRefresh()
    fun onMyScheduleClick()
    fun onAvailabilityClick()
    fun onAvailableShiftsClick()
    fun onShiftRequestsClick()
    fun onNextShiftClick(shiftId: String)
}
