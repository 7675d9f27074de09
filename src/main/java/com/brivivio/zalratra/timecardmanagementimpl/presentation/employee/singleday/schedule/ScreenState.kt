/*
 * The three display states of the screen: loading, error and loaded.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

internal enum class ScreenState {
    Loading, Error, Loaded
}
