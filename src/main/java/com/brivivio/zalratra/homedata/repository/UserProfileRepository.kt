/*
 * Defines the profile data operations used by the home features. Most calls return a Flow of
 * Result values, so callers receive errors as values inside the stream. The cached accessors read
 * a local copy of the profile. clearCachedDataUserProfile removes that copy.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.homedata.model.profile.legacy.AssignmentResponse
import com.brivivio.zalratra.homedata.model.profile.nextgen.DirectDepositDataResponse
import com.brivivio.zalratra.homedata.model.profile.nextgen.EmergencyContactsData
import com.brivivio.zalratra.homedata.model.profile.nextgen.UserProfileData
import kotlinx.coroutines.flow.Flow

interface UserProfileRepository {

    fun fetchUserProfileAssignments(): Flow<Result<AssignmentResponse>>

    fun fetchUserProfile(): Flow<Result<UserProfileData>>

    suspend fun fetchBankAccounts(): Flow<Result<DirectDepositDataResponse>>

    suspend fun fetchEmergencyContacts(): Flow<Result<List<EmergencyContactsData>>>

    /**
     * The type parameter here is non-null, while the one-shot getter below can return null.
     */
    fun observeCachedUserProfile(): Flow<UserProfileData>

    suspend fun getCachedUserProfile(): UserProfileData?

    fun switchAccount(companyId: String, employeeId: String): Flow<Result<SwitchUserResponse>>

    suspend fun clearCachedDataUserProfile()

    fun deleteAccount(email: String): Flow<Result<Boolean>>
}
