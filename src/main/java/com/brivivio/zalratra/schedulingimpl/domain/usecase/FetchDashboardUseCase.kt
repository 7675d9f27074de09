/*
 * Starts a dashboard load with forceFetch passed in; Result<Unit> reports only success or failure.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

interface FetchDashboardUseCase {
    suspend fun fetchDashboardData(forceFetch: Boolean): Result<Unit>
}
