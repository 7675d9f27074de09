/*
 * Implements LaunchInAppUpdateUseCase by handing the caller's ActivityResultLauncher to the
 * repository, which starts the update. The repository's Result is returned as is, and this class
 * adds no handling of its own.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradedata.repository.InAppUpdatesRepository

class LaunchInAppUpdateUseCaseImpl(private val inAppUpdatesRepository: InAppUpdatesRepository) :
    LaunchInAppUpdateUseCase {

    override suspend operator fun invoke(resultLauncher: ActivityResultLauncher<IntentSenderRequest>): Result<Unit> {
        return inAppUpdatesRepository.launchUpdate(resultLauncher)
    }
}
