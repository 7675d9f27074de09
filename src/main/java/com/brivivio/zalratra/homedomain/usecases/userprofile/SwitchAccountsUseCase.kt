/*
 * Switches to another company account and turns the repository reply into a SwitchAccountUiResult.
 * On success it first stores any returned menu. It then picks a web login when a login URL is
 * present, otherwise a session result when the reply is valid, and otherwise fails. Every failure
 * goes through mapToDomainError.
 */
package com.brivivio.zalratra.homedomain.usecases.userprofile

import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.homedata.repository.UserProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SwitchAccountsUseCase(
    private val userProfileRepository: UserProfileRepository,
    val menuRepository: MenuRepository

) {

    operator fun invoke(employeeId: String, companyId: String): Flow<Result<SwitchAccountUiResult>> {
        return userProfileRepository.switchAccount(
            clientAccountId = companyId,
            employeeId = employeeId,
        ).map { result ->
            result.mapCatching { switchAccount ->
                switchAccount.myBrivivio?.let { menu ->
                    menuRepository.saveMenuData(menu)
                }

                val loginUrl = switchAccount.loginUrl ?: ""
                val loginId = switchAccount.loginId ?: ""
                val isValid = switchAccount.isValid
                val userSession = switchAccount.userSession

                // The login URL takes precedence: a non-blank URL gives WebLoginResult whatever
                // isValid says, while a missing URL with isValid true gives UserSessionResult.
                if (loginUrl.isNotBlank()) {
                    WebLoginResult(loginUrl, loginId)
                } else if (isValid) {
                    UserSessionResult(userSession)
                } else {
                    throw SwitchAccountsUseCaseError.SwitchAccountError
                }
            }.let { mapped ->
                // Failures are replaced by their domain error
                val error = mapped.exceptionOrNull()
                if (error != null) Result.failure(error.mapToDomainError()) else mapped
            }
        }
    }

}
