/*
 * Sends the registration steps to the remote RegistrationApi: phone verification, passcode check,
 * employee search and account creation, each run inside apiCall to produce a Result. Phone
 * verification also sends a device id kept in login storage as JSON. That id is decoded on each
 * call and replaced by a new random UUID only when nothing usable is stored. Two private helpers
 * convert stored values to and from JSON with Moshi, using the type captured from a reified
 * parameter.
 */
package com.brivivio.zalratra.logindata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.logindata.model.IdentityRequestDto
import com.brivivio.zalratra.logindata.model.LoginStorageKeyFor
import com.brivivio.zalratra.logindata.model.LoginStorageKeys
import com.brivivio.zalratra.logindata.model.PhoneCodeVerificationRequestDto
import com.brivivio.zalratra.logindata.model.PhoneCodeVerificationResponse
import com.brivivio.zalratra.logindata.model.PhoneRegistrationRequestDto
import com.brivivio.zalratra.logindata.model.PhoneRegistrationResponse
import com.brivivio.zalratra.logindata.model.RegistrationUserAccountRequest
import com.brivivio.zalratra.logindata.model.User
import com.brivivio.zalratra.logindata.model.UserAccountResponse
import com.brivivio.zalratra.logindata.model.toResponse
import com.brivivio.zalratra.logindata.remote.RegistrationApi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.UUID
import kotlinx.coroutines.withContext

internal class RegistrationRepoImpl(injector: Injector) : RegistrationRepository {

    /**
     * Evaluated once, when the repository is constructed. The Retrofit instance from the chosen
     * scope's ApiProvider creates the RegistrationApi that all four calls share.
     */
    private val registrationApi: RegistrationApi = run {
        // The API provider comes from the user session scope only when its type is session scoped
        val scope = if ((ApiProvider::class as Any) is UserSessionScope) {
            injector.userSessionScope
        } else {
            injector.globalScope
        }
        scope.get<ApiProvider>(ApiProvider::class, null, null).retrofit.create(RegistrationApi::class.java)
    }
    /**
     * Login storage that holds the device id. Its dispatcher is also the context in which the id's
     * JSON is encoded and decoded.
     */
    private val storage: Storage<LoginStorageKeys> = injector.storage()

    override suspend fun verifyCustomerPhone(
        method: String,
        mobilePhone: String
    ): Result<PhoneRegistrationResponse?> = apiCall {
        // Resolved before the request is built, so a previously stored id is reused instead of a
        // fresh one being made per request.
        val deviceId = getOrCreateDeviceId()

        registrationApi.verifyCustomerPhone(
            body = PhoneRegistrationRequestDto(
                verificationMethod = method,
                mobilePhone = mobilePhone,
                emulatedDeviceId = deviceId
            )
        )
    }

    override suspend fun verifyPhoneCode(
        verificationId: Int,
        passcode: String
    ): Result<PhoneCodeVerificationResponse?> = apiCall {
        registrationApi.verifyPhoneCode(
            id = verificationId,
            body = PhoneCodeVerificationRequestDto(passcode = passcode)
        )
    }

    override suspend fun searchEmployee(
        verificationId: Int,
        ssn: String,
        dateOfBirth: String
    ): Result<List<User>> = apiCall {
        registrationApi.searchEmployee(
            body = IdentityRequestDto(
                verificationId = verificationId,
                ssn = ssn,
                dateOfBirth = dateOfBirth
            )
        )
    }

    override suspend fun registerUserAccount(
        phoneVerificationId: Int,
        identityKey: String,
        personalEmail: String,
        username: String,
        password: String
    ): Result<UserAccountResponse> = apiCall {
        // Unlike the other three calls, the API reply is mapped through toResponse before apiCall
        // wraps it.
        registrationApi.registerUserAccount(
            body = RegistrationUserAccountRequest(
                phoneVerificationId = phoneVerificationId,
                identityKey = identityKey,
                username = username,
                password = password,
                personalEmail = personalEmail,
            )
        ).toResponse()
    }

    /**
     * Returns the stored id when one decodes, otherwise makes, stores and returns a new one. For
     * example, a stored value of "\"abc\"" decodes to abc and is returned unchanged.
     */
    private suspend fun getOrCreateDeviceId(): String {
        var deviceId: String? = null
        val jsonDeviceId = storage.storageHub.value(
            scope = LoginStorageKeyFor.DeviceId.scope,
            key = LoginStorageKeyFor.DeviceId.name,
            type = LoginStorageKeyFor.DeviceId.storageType
        )
        // A null or blank stored value skips decoding entirely. A value that fails to decode also
        // leaves deviceId null, so both cases fall through to creation.
        if (!jsonDeviceId.isNullOrBlank()) {
            deviceId = withContext(storage.dispatcher) {
                runCatching {
                    loadTypedContent<String>(jsonDeviceId)
                }.getOrNullWithLog()
            }
        }

        if (deviceId == null) {
            deviceId = createNewDeviceId()
            // The id is stored as its JSON encoding (the string wrapped in quotes), matching what
            // loadTypedContent expects to read back.
            val newJsonDeviceId = withContext(storage.dispatcher) {
                runCatching {
                    saveTypedContent<String>(deviceId)
                }.getOrNullWithLog()
            }
            // If encoding failed, newJsonDeviceId is null and that null is what is stored, while
            // the freshly created id is still returned to the caller.
            storage.storageHub.store(
                scope = LoginStorageKeyFor.DeviceId.scope,
                key = LoginStorageKeyFor.DeviceId.name,
                value = newJsonDeviceId,
                type = LoginStorageKeyFor.DeviceId.storageType
            )
        }

        return deviceId
    }

    private fun createNewDeviceId(): String = UUID.randomUUID().toString()
}

/**
 * The anonymous TypeToken subclass records T in its generic superclass. Because the function is
 * inline and reified, that argument is the concrete type at each call site, e.g. String here.
 * Decoding errors are logged and turned into null here, so the caller's runCatching rarely sees a
 * failure.
 */
private inline fun <reified T> loadTypedContent(encodedStoredValue: String): T? {
    try {
        val type: Type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()!!

        return moshiAdapter<T>(type).fromJson(encodedStoredValue)
    } catch (e: Exception) {
        Logger.error(e, LogCategory.General)
        return null
    }
}

/**
 * There is no catch, so encoding errors reach the caller's runCatching, which turns them into
 * null.
 */
private inline fun <reified T> saveTypedContent(encodedStoredValue: T?): String {
    val type: Type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
        .actualTypeArguments.first()!!
    return moshiAdapter<T>(type).toJson(encodedStoredValue)
}
