/*
 * Reads the home quick-action chips from HomeRepository and converts them to
 * QuickActionsChipsModel through the toModel extension, synchronously and with no caching.
 */
package com.brivivio.zalratra.homeimpl.domain.usecase

import com.brivivio.zalratra.homeapi.domain.HomeRepository
import com.brivivio.zalratra.homeimpl.domain.model.QuickActionsChipsModel
import com.brivivio.zalratra.homeimpl.domain.model.toModel

class GetQuickActionChipsUseCase(private val homeRepository: HomeRepository) {
    operator fun invoke(): QuickActionsChipsModel {
        return homeRepository.getHomeChips().toModel()
    }
}
