/*
 * Wraps the stepped-up auth API in suspend calls that return Result, and keeps state between them.
 * A successful contact-method fetch publishes the list to a state flow that observers read.
 * initOtpProcess stores the chosen method's request body, and a successful send stores the
 * returned passcodeId. resendCode replays that body and verifyOtpCode sends the code with that
 * passcodeId, so initOtpProcess must come first. A failed response never replaces the published
 * list or the passcodeId.
 */
package com.brivivio.zalratra.securityareaimpl.data

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.securityareaimpl.data.dto.SteppedUpAuthApiVerifyCodeRequestDto
import com.brivivio.zalratra.securityareaimpl.data.dto.SteppedUpAuthInitOtpRequestDto
import com.brivivio.zalratra.securityareaimpl.data.dto.toDomain
import com.brivivio.zalratra.securityareaimpl.data.exception.SuaDataUninitializedException
import com.brivivio.zalratra.securityareaimpl.data.remote.SteppedUpAuthApi
import com.brivivio.zalratra.securityareaimpl.domain.SteppedUpAuthRepository
import com.brivivio.zalratra.securityareaimpl.domain.model.ContactMethod
import com.brivivio.zalratra.securityareaimpl.domain.model.SteppedUpAuthVerificationResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class SteppedUpAuthRepositoryImpl(
    private val steppedUpAuthApi: SteppedUpAuthApi,
) : SteppedUpAuthRepository {

    /**
     * Holds null until the first successful fetch, so observers can tell a list that was never
     * loaded from an empty one.
     */
    private val _contactMethods = MutableStateFlow<List<ContactMethod>?>(null)

    override fun getContactMethods(): Flow<List<ContactMethod>?> = _contactMethods.asStateFlow()

    /**
     * Each update copies the previous value, so fields set by one OTP step carry over to the next.
     */
    internal val cachedData = MutableStateFlow(CachedData())

    override suspend fun checkSteppedUpAuthRequiredStatus(): Result<Boolean> = apiCall {
        steppedUpAuthApi.checkSteppedUpAuthRequiredStatus().isRequired
    }

    override suspend fun fetchContactMethods(): Result<List<ContactMethod>> {
        val contactMethods = apiCall { steppedUpAuthApi.fetchContactMethods() }
            .map { it.toDomain() }

        // On failure, observers keep the previously published list.
        if (contactMethods.isSuccess) _contactMethods.update { _ -> contactMethods.getOrThrow() }

        return contactMethods
    }

    override suspend fun initOtpProcess(contactMethod: ContactMethod): Result<Unit> {
        val requestBody = SteppedUpAuthInitOtpRequestDto(contactMethod.id, contactMethod.mode.name)
        // Stored before the request, so resendCode can replay this body even if the first send
        // fails.
        cachedData.update { it.copy(maskedValue = contactMethod.maskedContactValue, otpRequestBody = requestBody) }
        return initOtpProcessRequest(requestBody)
    }

    override suspend fun resendCode(): Result<Unit> {
        // Fails with a logged exception, without calling the API, when initOtpProcess has never
        // stored a request body.
        if (cachedData.value.otpRequestBody == SteppedUpAuthInitOtpRequestDto.Default) {
            return Result.failure(
                SuaDataUninitializedException("Tried to resend code without initialized data.")
                    .apply { Logger.logThrowable(this, LogCategory.Api) },
            )
        }

        return initOtpProcessRequest(cachedData.value.otpRequestBody)
    }

    override suspend fun verifyOtpCode(otpCode: String): Result<SteppedUpAuthVerificationResult> {
        val requestBody = SteppedUpAuthApiVerifyCodeRequestDto(otpCode)

        return apiCall {
            // Uses the passcodeId from the last successful send; before any send, this is the
            // CachedData default.
            val response = steppedUpAuthApi.verifyOtpCode(cachedData.value.passcodeId, requestBody)
            response.toDomain()
        }
    }

    private suspend fun initOtpProcessRequest(requestBody: SteppedUpAuthInitOtpRequestDto): Result<Unit> {
        val initOtpResponse = apiCall { steppedUpAuthApi.initOtpProcess(requestBody) }

        if (initOtpResponse.isSuccess) cachedData.update { it.copy(passcodeId = initOtpResponse.getOrThrow().passcodeId) }

        return initOtpResponse.mapToUnit()
    }

    data class CachedData(
        val passcodeId: String = "",
        val maskedValue: String = "",
        val otpRequestBody: SteppedUpAuthInitOtpRequestDto = SteppedUpAuthInitOtpRequestDto.Default,
    )
}
