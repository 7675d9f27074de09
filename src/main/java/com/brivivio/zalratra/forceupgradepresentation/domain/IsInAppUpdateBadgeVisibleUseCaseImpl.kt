/*
 * Implements IsInAppUpdateBadgeVisibleUseCase by returning the repository's badge-visibility flow
 * unchanged. It adds no filtering or mapping, so collectors see exactly the repository's
 * emissions.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.forceupgradedata.repository.InAppUpdatesRepository
import kotlinx.coroutines.flow.Flow

class IsInAppUpdateBadgeVisibleUseCaseImpl(private val inAppUpdatesRepository: InAppUpdatesRepository) :
    IsInAppUpdateBadgeVisibleUseCase {

    override operator fun invoke(): Flow<Boolean> {
        return inAppUpdatesRepository.isUpdateBadgeVisible()
    }
}
