/*
 * Carries out the registration steps as remote calls: registering a phone with the device's UUID,
 * checking a passcode, looking up an employee by SSN and birth date, and creating the user
 * account. Each method builds a request DTO from its parameters and runs the call inside apiCall.
 * The last three steps take the phone verification id as a parameter instead of storing it, so the
 * caller must carry it from one step to the next.
 */
package com.brivivio.zalratra.logindata.repository

import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.logindata.model.IdentityRequestDto
import com.brivivio.zalratra.logindata.model.PhoneCodeVerificationRequestDto
import com.brivivio.zalratra.logindata.model.PhoneRegistrationRequestDto
import com.brivivio.zalratra.logindata.model.RegistrationUserAccountRequestDto
import com.brivivio.zalratra.logindata.model.toResponse
import com.brivivio.zalratra.logindata.remote.RegistrationApi

class RegistrationRepositoryImpl(
    private val registrationApi: RegistrationApi,
    private val androidUuidProvider: AndroidUuidProvider
) : RegistrationRepository {

    /**
     * The device id is read from androidUuidProvider on every call, not passed in by the caller.
     */
    override suspend fun verifyCustomerPhone(method: String, mobilePhone: String) = apiCall {
        registrationApi.verifyCustomerPhone(
            PhoneRegistrationRequestDto(
                method = method,
                mobilePhone = mobilePhone,
                deviceId = androidUuidProvider.provideAndroidUuid()
            )
        )
    }

    override suspend fun verifyPhoneCode(verificationId: Int, passcode: String) = apiCall {
        registrationApi.verifyPhoneCode(
            verificationId = verificationId,
            request = PhoneCodeVerificationRequestDto(passcode)
        )
    }

    override suspend fun searchEmployee(
        verificationId: Int,
        ssn: String,
        dateOfBirth: String
    ) = apiCall {
        // The caller's verificationId goes into the DTO as phoneVerificationId, and dateOfBirth
        // goes in as birthDate.
        registrationApi.searchEmployee(
            request = IdentityRequestDto(
                phoneVerificationId = verificationId,
                ssn = ssn,
                birthDate = dateOfBirth
            )
        )
    }

    override suspend fun registerUserAccount(
        phoneVerificationId: Int,
        identityKey: String,
        personalEmail: String,
        username: String,
        password: String
    ) = apiCall {
        // Only this method maps the API result through toResponse inside apiCall; the other
        // methods return the API result unchanged.
        registrationApi.registerUserAccount(
            request = RegistrationUserAccountRequestDto(
                phoneVerificationId = phoneVerificationId,
                identityKey = identityKey,
                username = username,
                password = password,
                personalEmail = personalEmail
            )
        ).toResponse()
    }
}
