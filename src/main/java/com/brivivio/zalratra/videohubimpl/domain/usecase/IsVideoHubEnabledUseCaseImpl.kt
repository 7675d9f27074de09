/*
 * Reports whether the video hub is enabled by asking the menu availability use case about the
 * VideoHub claim and returning its answer unchanged.
 */
package com.brivivio.zalratra.videohubimpl.domain.usecase

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.videohub.domain.usecase.IsVideoHubEnabledUseCase

class IsVideoHubEnabledUseCaseImpl(
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) : IsVideoHubEnabledUseCase {

    override suspend operator fun invoke(): Boolean = isMenuItemAvailableUseCase(Claim.VideoHub)
}
