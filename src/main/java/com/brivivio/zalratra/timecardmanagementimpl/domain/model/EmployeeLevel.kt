/*
 * Two scopes, each carrying rawValue, a lower camel case string unlike its name.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

enum class EmployeeLevel(val rawValue: String) {
    DirectReports("directReports"),
    All("all"),
}
