/*
 * Declares one suspending refresh of home data, which the caller can force.
 */
package com.brivivio.zalratra.homeapi.domain.usecase

interface RefreshHomeDataUseCase {
    suspend fun refreshHomeDataState(forceRefresh: Boolean)
}
