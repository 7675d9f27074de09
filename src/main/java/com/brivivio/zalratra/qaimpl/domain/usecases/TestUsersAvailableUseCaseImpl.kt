/*
 * Reports whether test users are available, forcing false when isDemoBuild or isProdBuild returns
 * true and otherwise reading the repository flag, and writes that flag through to the repository.
 */
package com.brivivio.zalratra.qaimpl.domain.usecases

import com.brivivio.zalratra.base.environment.isDemoBuild
import com.brivivio.zalratra.base.environment.isProdBuild
import com.brivivio.zalratra.qa.domain.TestUsersAvailableUseCase
import com.brivivio.zalratra.qaimpl.domain.QaRepository

public class TestUsersAvailableUseCaseImpl(
    private val qaRepository: QaRepository
) : TestUsersAvailableUseCase {

    override suspend fun isAvailable(): Boolean =
        when {
            isDemoBuild() -> false
            isProdBuild() -> false
            else -> qaRepository.isTestUsersAvailable()
        }

    /**
     * The write is not gated, so on demo or production builds isAvailable still returns false
     * after this.
     */
    override suspend fun setAvailable(available: Boolean) {
        qaRepository.setTestUsersAvailable(available)
    }
}
