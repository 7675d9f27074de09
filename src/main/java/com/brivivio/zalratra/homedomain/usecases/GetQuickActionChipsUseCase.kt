/*
 * Reads the home chips from the home repository synchronously on each call and maps them to the
 * quick-action chips model.
 */
package com.brivivio.zalratra.homedomain.usecases

import com.brivivio.zalratra.homedata.repository.HomeRepository
import com.brivivio.zalratra.homedomain.model.home.QuickActionsChipsModel
import com.brivivio.zalratra.homedomain.model.home.toModel

class GetQuickActionChipsUseCase(private val homeRepository: HomeRepository) {

    operator fun invoke(): QuickActionsChipsModel {
        return homeRepository.getHomeChips().toModel()
    }
}
