package com.brivivio.zalratra.authenticationimpl.data

import com.brivivio.zalratra.session.domain.model.UserSession

/**
 * Clears Obdavia data for the given session.
 *
 * @param userSession Session whose Obdavia flag is passed to the clear-data use case.
 */
internal suspend fun LoginRepositoryImpl.clearObdaviaData(userSession: UserSession) {
	// Only the session's Obdavia flag reaches the use case, not the session itself.
	obdaviaClearDataUseCase.invoke(userSession.isObdaviaUser())
}
