/*
 * Switches the signed-in account to another employee and company code through a remote call, then
 * rebuilds local state from the response. If the response carries a login URL, switchAccount
 * returns RequiresAuth and changes nothing locally. Otherwise it stores accounts, companies, the
 * new session, menu data and toggles, bumps the session revision, clears storages, Obdavia data
 * and notifications, and finally drops session-scoped instances. The whole sequence runs in
 * NonCancellable, so cancelling the caller does not stop it partway, and any thrown error becomes
 * a Failure result.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.usecases

import com.brivivio.zalratra.accountswitch.usecases.SwitchAccountResult
import com.brivivio.zalratra.accountswitch.usecases.SwitchAccountUseCase
import com.brivivio.zalratra.accountswitchimpl.data.repository.AccountsRepository
import com.brivivio.zalratra.accountswitchimpl.data.repository.CompaniesRepository
import com.brivivio.zalratra.obdavia.ObdaviaClearDataUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.ScopeHandler
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseDataDto
import com.brivivio.zalratra.coredata.model.nextgenapi.toUserSessionEntity
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import com.brivivio.zalratra.coredata.usecases.DismissAllNotificationsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.coredomain.usecases.error.GeneralDomainError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class SwitchAccountUseCaseImpl(
    private val accountsRepository: AccountsRepository,
    private val companiesRepository: CompaniesRepository,
    private val dataRevisionRepository: DataRevisionRepository,
    private val storeTogglesUseCase: StoreTogglesUseCase,
    private val menuRepository: MenuRepository,
    private val scopeHandler: ScopeHandler,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val userSessionRepository: UserSessionRepository,
    private val storageHub: StorageHub,
    private val timeProvider: TimeProvider,
    private val obdaviaClearDataUseCase: ObdaviaClearDataUseCase,
    private val dismissAllNotificationsUseCase: DismissAllNotificationsUseCase
) : SwitchAccountUseCase {

    override suspend fun switchAccount(employeeId: String, companyCode: String): SwitchAccountResult {
        return withContext(NonCancellable) {
            try {
                // getOrThrow rethrows a failed call's exception, and requireNotNull throws on null
                // data; the catch below turns both into Failure.
                val data = requireNotNull(
                    accountsRepository.switchAccount(employeeId, companyCode).getOrThrow().data
                )

                // A non-empty loginUrl means the switch requires authentication first
                if (data.loginUrl.isNullOrEmpty()) {
                    // Valid request
                    if (!data.isValid) throw GeneralDomainError("Invalid switch account response")

                    // Must be read before setUserSession replaces it, otherwise isAssignmentSwitch
                    // would compare the response against the new session.
                    val oldUserSession = getUserSessionUseCase()
                    val isAssignmentSwitch = data.isAssignmentSwitch(oldUserSession)

                    accountsRepository.storeAccounts(data.user?.switchableAccounts.orEmpty())

                    data.companySet?.let { companiesRepository.storeCompanies(it) }

                    // Main session
                    userSessionRepository.setUserSession(
                        requireNotNull(data.toUserSessionEntity())
                            .copy(isUserLoggedIn = true, loginTimestamp = timeProvider.now().toString())
                    )
                    dataRevisionRepository.updateRevision(DataRevisionType.UserSessionData)

                    data.myBrivivio?.let { menuRepository.saveMenuData(it) }

                    storeTogglesUseCase.storeToggles(data.toggles.orEmpty())

                    // Example: old session employee E1 at company A, response E1 at company B
                    // gives assignment cleanup; a response for employee E2 gives user-switch
                    // cleanup.
                    if (isAssignmentSwitch) {
                        storageHub.cleanupStoragesUponAssignmentSwitch()
                    } else {
                        storageHub.cleanupStoragesUponUserSwitch()
                    }

                    obdaviaClearDataUseCase(data.isObdaviaUser)
                    dismissAllNotificationsUseCase()

                    // Runs after the new session and data are stored, so session-scoped instances
                    // recreated later find them already in place.
                    scopeHandler.clearUserSessionInstances()

                    SwitchAccountResult.Success
                } else {
                    // loginUrl is non-empty on this branch, so only a null sessionId actually
                    // falls back to an empty string.
                    SwitchAccountResult.RequiresAuth(
                        loginUrl = data.loginUrl ?: "",
                        loginId = data.sessionId ?: ""
                    )
                }
            } catch (error: Throwable) {
                // Catches Throwable, including the invalid-response GeneralDomainError. Steps
                // already completed before the error are not undone, so local state may be partly
                // updated.
                SwitchAccountResult.Failure(error.mapToDomainError())
            }
        }
    }

    // Same employee, different company code
    private fun LoginResponseDataDto.isAssignmentSwitch(oldSession: UserSession?): Boolean {
        // A null old session, meaning no prior user, always counts as a user switch. A null user
        // or company in the response is compared as null, so a null company code differs from any
        // non-null old code.
        if (oldSession != null) {
            if (oldSession.employeeId == user?.employeeId) {
                if (oldSession.companyCode != company?.companyCode) {
                    return true
                }
            }
        }
        return false
    }

}
