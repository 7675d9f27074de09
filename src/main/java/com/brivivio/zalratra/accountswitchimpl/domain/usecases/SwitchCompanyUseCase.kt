/*
 * Switches the signed-in user to another company and refreshes locally held session data from the
 * server's reply. The session's login id feeds the repository call; on success the cached menu is
 * patched, the session revision is bumped, toggles are stored and scoped instances are cleared,
 * and any failure is mapped to a domain error.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.usecases

import com.brivivio.zalratra.accountswitchimpl.data.repository.CompaniesRepository
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.injector.ScopeHandler
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class SwitchCompanyUseCase(
    private val scopeHandler: ScopeHandler,
    private val dataRevisionRepository: DataRevisionRepository,
    private val companiesRepository: CompaniesRepository,
    private val menuRepository: MenuRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val storeTogglesUseCase: StoreTogglesUseCase,
) {
    // Runs to completion even if the calling coroutine is cancelled
    suspend fun switchCompany(
        companyCode: String,
        setAsDefault: Boolean,
    ): Result<Unit> = withContext(NonCancellable) {
        // With no session, the switch returns a failure carrying UserSessionNotFoundException and
        // calls no repository.
        val userSession = getUserSessionUseCase() ?: return@withContext Result.failure(
            UserSessionNotFoundException()
        )
        // Inside mapCatching, a null response.data or an exception from any later step becomes a
        // failed Result instead of being thrown.
        companiesRepository.switchCompany(
            eLoginId = userSession.loginId,
            companyCode = companyCode,
            setAsDefault = setAsDefault
        ).mapCatching { response ->
            val data = requireNotNull(response.data)

            // Only an already cached menu is updated; if none exists, nothing is saved, and a null
            // steppedUpAuthAreas is saved as an empty list.
            menuRepository.getMenuData()?.copy(
                claims = data.claims,
                steppedUpAuthAreas = data.steppedUpAuthAreas ?: emptyList(),
                menuItems = data.menuItems
            )?.let { menuData ->
                menuRepository.saveMenuData(menuData)
            }

            dataRevisionRepository.updateRevision(DataRevisionType.UserSessionData)
            storeTogglesUseCase.storeToggles(data.toggles.orEmpty())

            // Runs last, so scoped instances are cleared only after every earlier step succeeded.
            scopeHandler.clearUserSessionInstances()
        }.let { result ->
            result.exceptionOrNull()?.let { error ->
                Result.failure(error.mapToDomainError())
            } ?: result
        }.mapToUnit()
    }
}
