/*
 * Keeps the user's profile as encrypted JSON under one storage key and exposes it through flows.
 * fetchUserProfile loads the profile from the remote API, converts it to storage data, then
 * serializes, encrypts and stores it. cachedUserProfile reads the same key back in reverse order
 * (decrypt, parse, map to domain), and the three getters narrow that flow to single sections.
 * Account deletion goes straight to the account API and leaves the cache alone.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.coredata.remote.error.getOrThrow
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.EncryptedData
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.SecurityHelper
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import com.brivivio.zalratra.profileimpl.data.model.UserProfileData
import com.brivivio.zalratra.profileimpl.data.model.UserProfileNextGenStorageKey
import com.brivivio.zalratra.profileimpl.data.model.UserProfileNextGenStorageKeys
import com.brivivio.zalratra.profileimpl.data.model.mapToDomain
import com.brivivio.zalratra.profileimpl.data.remote.DeleteAccountRequestDto
import com.brivivio.zalratra.profileimpl.data.remote.UserProfileAccountApi
import com.brivivio.zalratra.profileimpl.data.remote.UserProfileApi
import com.brivivio.zalratra.profileimpl.data.remote.dto.mapToUserProfileData
import com.brivivio.zalratra.profileimpl.data.remote.toDomain
import com.brivivio.zalratra.profileimpl.domain.model.DeleteAccountResponse
import com.brivivio.zalratra.profileimpl.domain.model.DirectDeposit
import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class UserProfileRepositoryImpl(
    private val userProfileApi: UserProfileApi,
    private val userProfileAccountApi: UserProfileAccountApi,
    private val storage: Storage<UserProfileNextGenStorageKeys>,
    private val securityHelper: SecurityHelper,
    internal val moshi: Moshi,
    private val dispatchers: Dispatchers,
) : UserProfileRepository {

    // Stored profile is encrypted JSON: read, decrypt, then parse into the domain model
    override val cachedUserProfile: Flow<UserProfile?> =
        storage.flow<EncryptedData>(UserProfileNextGenStorageKey)
            .map { encryptedData ->
                securityHelper.decrypt(encryptedData)
            }
            .map { json ->
                moshi.adapter(UserProfileData::class.java)
                    .fromJson(json)
                    ?.mapToDomain()
            }

    /**
     * A failed result gets its exception replaced by the one from mapToDomainError. A successful
     * result passes through unchanged, and mapToUnit then reduces it to Unit.
     */
    override suspend fun fetchUserProfile(): Result<Unit> =
        apiCall {
            // If getOrThrow throws, storeProfileData is never reached, so the previously stored
            // profile stays in place.
            val data = userProfileApi
                .fetchNextGenUserProfile()
                .getOrThrow()
                .mapToUserProfileData()
            // This writes under the key that cachedUserProfile reads.
            storeProfileData(data)
        }.let { result ->
            result.exceptionOrNull()
                ?.let { Result.failure<Unit>(it.mapToDomainError()) }
                ?: result
        }.mapToUnit()

    /**
     * Writing null over the key replaces the encrypted profile.
     */
    override suspend fun clearCachedDataUserProfile() {
        storage.store<EncryptedData?>(UserProfileNextGenStorageKey, null)
    }

    /**
     * mapNotNull drops emissions where the profile, its personal section or the list is null.
     * Collectors therefore receive nothing until a profile containing contacts has been stored.
     */
    override fun getEmergencyContacts(): Flow<List<EmergencyContact>> =
        cachedUserProfile.mapNotNull { it?.personal?.emergencyContacts }

    override fun getBankAccounts(): Flow<DirectDeposit> =
        cachedUserProfile.mapNotNull { it?.directDepositData }

    override fun getEmployeeRecord(): Flow<EmployeeRecord> =
        cachedUserProfile.mapNotNull { it?.personal?.employeeRecord }

    /**
     * Unlike fetchUserProfile, failures here are not passed through mapToDomainError. The cached
     * profile is not changed either.
     */
    override suspend fun deleteAccount(email: String): Result<DeleteAccountResponse> =
        apiCall {
            userProfileAccountApi
                .deleteAccount(
                    request = DeleteAccountRequestDto(
                        contactEmail = email,
                    ),
                ).toDomain()
        }

    /**
     * The adapter type matches the one cachedUserProfile parses with, so stored data can be read
     * back.
     */
    private suspend fun storeProfileData(data: UserProfileData) {
        // Serialization and encryption run on the Default dispatcher. The encrypted result is then
        // stored after returning to the caller's context.
        withContext(Dispatchers.Default) {
            moshi.adapter(UserProfileData::class.java)
                .toJson(data)
                .let {
                    securityHelper.encrypt(it)
                }
        }.let {
            storage.store(UserProfileNextGenStorageKey, it)
        }
    }
}
