/*
 * Three fetch outcomes: success, error, or a load already in progress.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

enum class EmployeeTimeCardFetchResult {
    Success,
    Error,
    AlreadyLoading,
}
