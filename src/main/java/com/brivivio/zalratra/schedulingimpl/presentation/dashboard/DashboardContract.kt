/*
 * Adds retry and back-button callbacks to the dashboard content callbacks.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

interface DashboardContract : DashboardContentContract {
    fun onRetryClick()
    fun onBackButtonClick()
}
