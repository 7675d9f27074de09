/*
 * Fetches the user's bank accounts from the profile repository and turns each emitted result into
 * a direct-deposit UI model, replacing any failure's exception with its domain error.
 */
package com.brivivio.zalratra.homedomain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.homedata.repository.UserProfileRepository
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.DirectDepositUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.mapToUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.Result

class FetchBankAccountsUseCase(private val userProfileRepository: UserProfileRepository) {

    suspend fun invoke(): Flow<Result<DirectDepositUiModel?>> {
        // A null response stays null inside the successful result, so a success may carry no
        // model.
        return userProfileRepository.fetchBankAccounts().map { result ->
            val mapped = result.map { response ->
                response?.mapToUi()
            }
            // Failures are converted to domain errors
            val error = mapped.exceptionOrNull()
            if (error != null) {
                // The failure holds only the mapped domain error, not the repository's exception.
                Result.failure<DirectDepositUiModel?>(error.mapToDomainError())
            } else {
                mapped
            }
        }
    }
}
