package com.brivivio.zalratra.coredata.repository.login

import kotlinx.coroutines.flow.Flow

interface LoginRepository {
	/**
	 * Function to fetch the Client Id for the IDP client
	 */
	suspend fun fetchMobileClientId(): Result<FetchClientIdResponse>

	/**
	 * Logs the user in with the code received from the IDP.
	 */
	suspend fun loginIdp(code: String): Result<Boolean>

	/**
	 * On success, the response is either a LoginUrl or LoginUserSession.
	 */
	suspend fun loginUser(
		companyId: String,
		userName: String,
		password: String,
		invalidateRefreshToken: Boolean
	): Result<LoginResponse>

	/**
	 * Carries the same three values that saveLoginParams takes.
	 */
	val saveLoginParamsEvent: Flow<LoginWithParamsEvent>

	fun saveLoginParams(userName: String, companyId: String, isOnboardingUser: Boolean)

	fun challengeQuestionRequired(required: Boolean)
}
