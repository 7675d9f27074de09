package com.brivivio.zalratra.coredata.repository.login

import com.brivivio.zalratra.coredata.model.ClientIdDto

import kotlinx.coroutines.flow.Flow

/**
 * Flow-based counterpart of LoginRepository's client id and IDP code calls, with failures
 * delivered as Result values.
 */
interface SsoVerificationRepository {
	/**
	 * Function to fetch the Client Id for the IDP client
	 */
	suspend fun fetchMobileClientId(): Flow<Result<ClientIdDto>>

	/**
	 * Logs the user in with the code received from the IDP.
	 */
	fun loginWithCode(code: String): Flow<Result<Boolean>>
}
