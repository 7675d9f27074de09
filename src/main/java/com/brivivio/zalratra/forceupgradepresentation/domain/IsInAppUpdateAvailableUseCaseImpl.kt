/*
 * Implements IsInAppUpdateAvailableUseCase by returning the repository's update-availability flow
 * unchanged. It adds no filtering or mapping, so collectors see exactly the repository's
 * emissions.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradedata.repository.InAppUpdatesRepository
import kotlinx.coroutines.flow.Flow

class IsInAppUpdateAvailableUseCaseImpl(private val inAppUpdatesRepository: InAppUpdatesRepository) :
    IsInAppUpdateAvailableUseCase {

    override operator fun invoke(): Flow<Boolean> {
        return inAppUpdatesRepository.isUpdateAvailable()
    }
}
