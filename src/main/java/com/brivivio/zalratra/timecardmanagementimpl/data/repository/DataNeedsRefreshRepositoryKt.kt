/*
 * Marks both refresh flags on the shared repository after a successful result, and returns that
 * result unchanged so it can be chained.
 */
@file:JvmName("DataNeedsRefreshRepositoryKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.repository

internal fun <T> Result<T>.invalidateCacheOnSuccess(
    dataNeedsRefreshRepository: DataNeedsRefreshRepository
): Result<T> = apply {
    // A failed result leaves both flags as they were.
    if (isSuccess) {
        dataNeedsRefreshRepository.timeCardHomeDataNeedsRefresh = true
        dataNeedsRefreshRepository.employeeTimeCardPeriodsNeedsRefresh = true
    }
}
