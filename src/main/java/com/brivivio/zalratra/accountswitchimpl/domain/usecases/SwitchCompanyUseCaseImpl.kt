/*
 * Switches the signed-in user to another company, then refreshes locally held session state from
 * the server's answer. The session's login id goes to the repository call. On success, the
 * response patches the stored menu, the user-session data revision is bumped, toggles are stored,
 * user-session scoped instances are cleared and notifications are dismissed, in that order.
 * Failures come back as a Result.failure rather than being thrown.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.usecases

import com.brivivio.zalratra.accountswitch.usecases.SwitchCompanyUseCase
import com.brivivio.zalratra.accountswitchimpl.data.repository.CompaniesRepository
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.injector.ScopeHandler
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.usecases.DismissAllNotificationsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class SwitchCompanyUseCaseImpl(
    private val scopeHandler: ScopeHandler,
    private val dataRevisionRepository: DataRevisionRepository,
    private val companiesRepository: CompaniesRepository,
    private val menuRepository: MenuRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val storeTogglesUseCase: StoreTogglesUseCase,
    private val dismissAllNotificationsUseCase: DismissAllNotificationsUseCase,
) : SwitchCompanyUseCase {

    /**
     * Any exception thrown inside the mapCatching block, including a null response data caught by
     * requireNotNull, becomes a failure and skips the remaining steps.
     */
    override suspend fun switchCompany(companyCode: String, setAsDefault: Boolean): Result<Unit> {
        // NonCancellable lets the server switch and the local refresh run to the end even if the
        // calling coroutine is cancelled midway.
        return withContext(NonCancellable) {
            // Without a session, no request is sent and the result is a failure carrying
            // UserSessionNotFoundException.
            val session = getUserSessionUseCase()
                ?: return@withContext Result.failure(UserSessionNotFoundException())

            // Switch company and get user session response
            companiesRepository.switchCompany(session.loginId, companyCode, setAsDefault)
                .mapCatching { companySwitchResponse ->
                    val companySwitchData = requireNotNull(companySwitchResponse.data)

                    // Update menu data from the company switch response
                    val menuData = menuRepository.getMenuData()
                    // With no stored menu, the save is skipped. Otherwise only claims, stepped-up
                    // auth areas and menu items are replaced, and a null area list is stored as an
                    // empty list.
                    if (menuData != null) {
                        val updatedMenuData = menuData.copy(
                            claims = companySwitchData.claims,
                            steppedUpAuthAreas = companySwitchData.steppedUpAuthAreas ?: emptyList(),
                            menuItems = companySwitchData.menuItems,
                        )
                        menuRepository.saveMenuData(updatedMenuData)
                    }

                    // Update data revision
                    dataRevisionRepository.updateRevision(DataRevisionType.UserSessionData)

                    // Update the toggles
                    storeTogglesUseCase.storeToggles(companySwitchData.toggles.orEmpty())

                    // Drop instances scoped to the previous user session
                    scopeHandler.clearUserSessionInstances()

                    dismissAllNotificationsUseCase()
                }
                .let { result ->
                    val throwable = result.exceptionOrNull()
                    // Failures from the repository call or from any step are passed through
                    // mapToDomainError, while a success is returned unchanged.
                    if (throwable != null) {
                        Result.failure<Unit>(throwable.mapToDomainError())
                    } else {
                        result
                    }
                }
                .mapToUnit()
        }
    }
}
