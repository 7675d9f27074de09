/*
 * Supplies permission flags wrapped in Result, so callers can map or handle failure.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase.availability

interface GetAvailabilityPermissionsUseCase {
    /**
     * Fetches availability permissions
     */
    suspend fun getAvailabilityPermissions(): Result<AvailabilityPermissions>
}
