package com.brivivio.zalratra.timecardmanagementimpl.data.repository

// Flags telling whether cached time card data has to be reloaded.
class DataNeedsRefreshRepository {
    /**
     * Both start false, so nothing reloads until something sets them true.
     */
    var timeCardHomeDataNeedsRefresh = false
    var employeeTimeCardPeriodsNeedsRefresh = false
}
