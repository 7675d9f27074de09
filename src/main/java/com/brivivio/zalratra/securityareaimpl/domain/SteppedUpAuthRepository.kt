/*
 * Declares the operations behind step-up verification: a stream of contact methods plus suspend
 * calls that each wrap their outcome in a Kotlin Result.
 */
package com.brivivio.zalratra.securityareaimpl.domain

import com.brivivio.zalratra.securityareaimpl.domain.model.ContactMethod
import com.brivivio.zalratra.securityareaimpl.domain.model.SteppedUpAuthVerificationResult
import kotlinx.coroutines.flow.Flow

/**
 * Security Area repository used to handle MFA logic and to retrieve contact methods.
 */
interface SteppedUpAuthRepository {

    /**
     * Unlike fetchContactMethods, the list here is nullable, so collectors must handle null
     * emissions.
     */
    fun getContactMethods(): Flow<List<ContactMethod>?>

    suspend fun fetchContactMethods(): Result<List<ContactMethod>>

    suspend fun checkSteppedUpAuthRequiredStatus(): Result<Boolean>

    suspend fun initOtpProcess(contactMethod: ContactMethod): Result<Unit>

    suspend fun resendCode(): Result<Unit>

    suspend fun verifyOtpCode(otpCode: String): Result<SteppedUpAuthVerificationResult>
}
