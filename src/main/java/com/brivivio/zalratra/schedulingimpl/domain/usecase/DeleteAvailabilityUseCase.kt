/*
 * Removes one availability by its id; failure comes back as a failed Result.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

interface DeleteAvailabilityUseCase {
    suspend fun deleteAvailability(id: String): Result<Unit>
}
