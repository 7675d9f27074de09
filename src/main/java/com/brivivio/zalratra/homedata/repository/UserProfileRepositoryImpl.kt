/*
 * Loads the user profile from the network and keeps its JSON in storage under a single key.
 * fetchUserProfile first emits the stored profile, marked as cached, and then the network result.
 * A successful network fetch overwrites the stored copy. Bank accounts and emergency contacts are
 * mapped from that same profile stream, so they follow the same cached-then-network order. A
 * successful account switch or an explicit clear writes null to the stored profile.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseNextGenDto
import com.brivivio.zalratra.coredata.model.nextgenapi.mapToUserSession
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.remote.ReadDataApiRetryPolicy
import com.brivivio.zalratra.coredata.remote.error.getOrThrow
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.resultFlow
import com.brivivio.zalratra.coredata.storage
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.utils.provideDeviceInfoHeader
import com.brivivio.zalratra.homedata.model.UserProfileNextGenStorageKey
import com.brivivio.zalratra.homedata.model.UserProfileNextGenStorageKeys
import com.brivivio.zalratra.homedata.model.profile.legacy.AssignmentResponse
import com.brivivio.zalratra.homedata.model.profile.legacy.mapToResponse
import com.brivivio.zalratra.homedata.model.profile.nextgen.DirectDepositDataResponse
import com.brivivio.zalratra.homedata.model.profile.nextgen.EmergencyContactsData
import com.brivivio.zalratra.homedata.model.profile.nextgen.UserProfileData
import com.brivivio.zalratra.homedata.model.profile.nextgen.mapToUserProfileData
import com.brivivio.zalratra.homedata.remote.UserProfileAccountApi
import com.brivivio.zalratra.homedata.remote.UserProfileApi
import com.brivivio.zalratra.homedata.remote.dto.profile.SwitchAccountsRequestDto
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Every field is read null-safely from data. When data is absent, all fields become null and
 * success becomes false.
 */
internal fun LoginResponseNextGenDto.mapToSwitchUserResponse(): SwitchUserResponse =
    SwitchUserResponse(
        loginUrl = data?.loginUrl,
        user = data?.user?.toString(),
        success = data?.isValid() ?: false,
        session = data?.mapToUserSession(),
        myBrivivioUrl = data?.myBrivivio
    )

/**
 * Implementation for [UserProfileRepository]
 */
class UserProfileRepositoryImpl(
    injector: Injector
) : UserProfileRepository {

    private val userSessionRepository: UserSessionRepository =
        injector.globalScope.get()

    private val androidUuidProvider: AndroidUuidProvider = injector.globalScope.get()

    // Both API interfaces are created from the one Retrofit instance that the global ApiProvider
    // supplies.
    private val userProfileApi: UserProfileApi =
        injector.globalScope.get<ApiProvider>().retrofit.create(UserProfileApi::class.java)

    private val userProfileAccountApi: UserProfileAccountApi =
        injector.globalScope.get<ApiProvider>().retrofit.create(UserProfileAccountApi::class.java)

    private val storage: Storage<UserProfileNextGenStorageKeys> = injector.storage()

    // The flow is cold, so each collection reads storage again and makes a new network call. A
    // collector can get two values: a cached success with isCached set, then the network Result.
    // With no stored profile, it gets only the network Result.
    override fun fetchUserProfile(): Flow<Result<UserProfileData>> =
        flow {
            getCachedUserProfile()?.let { profile ->
                emit(Result.success(profile.copy(isCached = true)))
            }

            fetchUserProfileFromNetwork().collect(::emit)
        }

    override suspend fun getCachedUserProfile(): UserProfileData? {
        val key = UserProfileNextGenStorageKey
        // A missing value and a blank value both count as "no cache" and give null without any
        // parse attempt.
        val json = storage.storageHub.value(key.scope, key.name, key.storageType)
            ?.ifBlank { null }
            ?: return null
        return deserializeProfile(json)
    }

    // Unlike getCachedUserProfile, a blank stored value is not short-circuited here; it goes to
    // deserializeProfile.
    override fun observeCachedUserProfile(): Flow<UserProfileData?> {
        val key = UserProfileNextGenStorageKey
        return storage.storageHub.flow(key.scope, key.name, key.storageType)
            .map { json ->
                json?.let { deserializeProfile(it) }
            }
    }

    override suspend fun clearCachedDataUserProfile() {
        // This sends null through the same serialization and store path used for real profiles.
        storeProfile(null)
    }

    // The session lookup runs inside the block, so it happens again on each collection rather than
    // once when the flow is built.
    override fun fetchUserProfileAssignments(): Flow<Result<AssignmentResponse>> = resultFlow(
        ReadDataApiRetryPolicy()
    ) {
        val userSession = userSessionRepository.getUserSessionOrThrow()
        userProfileApi.fetchUserAssignments(
            userSession.companyCode,
            userSession.employeeId
        ).getOrThrow()?.mapToResponse()
    }

    override suspend fun fetchEmergencyContacts(): Flow<Result<List<EmergencyContactsData>>> =
        fetchEmergencyContactsFromNetwork()

    // Result.map passes failures through unchanged. A profile with no direct deposit data yields a
    // success holding null.
    override suspend fun fetchBankAccounts(): Flow<Result<DirectDepositDataResponse?>> =
        fetchUserProfile()
            .map { result ->
                result.map { profile ->
                    profile.directDepositData
                }
            }

    override fun deleteAccount(email: String): Flow<Result<Boolean>> = resultFlow {
        userProfileAccountApi.deleteAccount(email)
    }

    override fun switchAccount(companyId: String, employeeId: String): Flow<Result<SwitchUserResponse?>> {
        // The device header is built once, when switchAccount is called, and not again each time
        // the returned flow is collected.
        val header = provideDeviceInfoHeader(androidUuidProvider.provideAndroidUuid())
        return resultFlow {
            val body = SwitchAccountsRequestDto(companyId, employeeId)
            val response = userProfileApi.switchAccounts(header, body)

            response.mapToSwitchUserResponse()
        }.onEach { result ->
            if (result.isSuccess) {
                // After a successful switch, the stored profile is cleared, so the next
                // fetchUserProfile does not emit the previous account's profile as cached.
                storeProfile(null)
            }
        }
    }

    private suspend fun fetchUserProfileFromNetwork(): Flow<Result<UserProfileData>> =
        resultFlow {
            userProfileApi.fetchNextGenUserProfile()
                .getOrThrow()
                .mapToUserProfileData()
        }.onEach { result ->
            result.getOrNull()?.let { profile ->
                storeProfile(profile)
            }
        }

    // This works on top of fetchUserProfile, so a cached profile's contacts can be emitted before
    // the network result. A profile with no personal section or no contacts gives an empty list,
    // not a failure.
    private fun fetchEmergencyContactsFromNetwork(): Flow<Result<List<EmergencyContactsData>>> =
        fetchUserProfile().map { result ->
            result.map { profile ->
                profile.personal?.emergencyContacts.orEmpty()
            }
        }

    // Parses a cached profile on the storage dispatcher; parse errors are logged and give null.
    private suspend fun deserializeProfile(json: String): UserProfileData? =
        withContext(storage.dispatcher) {
            runCatching {
                // Exceptions are logged by the inner catch and turned into null. Other throwables
                // go on to runCatching, and getOrNullWithLog handles them there.
                try {
                    // The generic argument is read from a TypeToken subclass so it survives erasure.
                    val type = (object : TypeToken<UserProfileData>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    moshiAdapter<UserProfileData>(type).fromJson(json)
                } catch (e: Exception) {
                    Logger.error(e, LogCategory.General)
                    null
                }
            }.getOrNullWithLog()
        }

    // Serializes the profile on the storage dispatcher and writes it under the profile key.
    private suspend fun storeProfile(profile: UserProfileData?) {
        val key = UserProfileNextGenStorageKey
        val storageHub = storage.storageHub
        // Only serialization is moved to the storage dispatcher. If it throws, json becomes null,
        // and that null is what gets stored.
        val json = withContext(storage.dispatcher) {
            runCatching {
                val type = (object : TypeToken<UserProfileData>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                moshiAdapter<UserProfileData>(type).toJson(profile)
            }.getOrNullWithLog()
        }
        // The write itself runs in the caller's context, after the switch back from the storage
        // dispatcher.
        storageHub.store(key.scope, key.name, json, key.storageType)
    }
}

// Resolves a dependency from the user session scope or the global scope.
private inline fun <reified T : Any> Injector.instance(): T =
    (if (T::class is UserSessionScope) userSessionScope else globalScope)
        .get(T::class, null, null) as T
