/*
 * Exposes the registration calls through plain arguments instead of DTOs. Each call returns
 * kotlin.Result, so failures arrive as values rather than as thrown exceptions.
 */
package com.brivivio.zalratra.logindata.repository

import com.brivivio.zalratra.logindata.model.PhoneCodeVerificationResponseDto
import com.brivivio.zalratra.logindata.model.PhoneRegistrationResponseDto
import com.brivivio.zalratra.logindata.model.UserAccountResponse
import com.brivivio.zalratra.logindata.model.UserDto

interface RegistrationRepository {
    /**
     * method defaults to "sms", so callers can pass only mobilePhone by name.
     */
    suspend fun verifyCustomerPhone(
        method: String = "sms",
        mobilePhone: String,
    ): Result<PhoneRegistrationResponseDto>

    suspend fun verifyPhoneCode(
        verificationId: Int,
        passcode: String,
    ): Result<PhoneCodeVerificationResponseDto>

    /**
     * Uses the same Int verification id as verifyPhoneCode, together with the identity fields.
     */
    suspend fun searchEmployee(
        verificationId: Int,
        ssn: String,
        dateOfBirth: String,
    ): Result<List<UserDto>>

    /**
     * Returns UserAccountResponse rather than the API's RegistrationUserAccountDto, so an
     * implementation must convert between the two.
     */
    suspend fun registerUserAccount(
        phoneVerificationId: Int,
        identityKey: String,
        personalEmail: String,
        username: String,
        password: String,
    ): Result<UserAccountResponse>
}
