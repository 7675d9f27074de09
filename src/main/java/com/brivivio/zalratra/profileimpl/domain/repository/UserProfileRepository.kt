/*
 * Combines four profile-related use-case interfaces into one repository contract and adds a cached
 * profile flow, a call that clears that cache, and account deletion by email.
 */
package com.brivivio.zalratra.profileimpl.domain.repository

import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profile.domain.GetEmployeeRecordUseCase
import com.brivivio.zalratra.profileimpl.domain.model.DeleteAccountResponse
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import com.brivivio.zalratra.profileimpl.domain.usecase.GetBankAccountsUseCase
import com.brivivio.zalratra.profileimpl.domain.usecase.GetEmergencyContactsUseCase

import kotlin.Result
import kotlin.Unit

import kotlinx.coroutines.flow.Flow

interface UserProfileRepository :
    FetchUserProfileUseCase,
    GetEmergencyContactsUseCase,
    GetBankAccountsUseCase,
    GetEmployeeRecordUseCase {
    val cachedUserProfile: Flow<UserProfile?>

    suspend fun clearCachedDataUserProfile()

    /**
     * Callers must handle two kinds of absence: the Result may be a failure, and a success may
     * carry a null response.
     */
    suspend fun deleteAccount(email: String): Result<DeleteAccountResponse?>
}
