@file:JvmName("DataNeedsRefreshRepositoryKt")

package com.brivivio.zalratra.schedulingimpl.data.repository

/**
 * Marks the dashboard data as needing a refresh when this result is a success.
 */
internal fun <T> Result<T>.invalidateCacheOnSuccess(
    dataNeedsRefreshRepository: DataNeedsRefreshRepository,
): Result<T> {
    // A failure leaves the flag as is, so an earlier pending refresh stays set.
    if (isSuccess) {
        dataNeedsRefreshRepository.dashboardDataNeedsRefresh = true
    }
    return this
}
