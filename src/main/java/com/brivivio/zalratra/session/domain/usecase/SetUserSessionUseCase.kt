/*
 * Declares a suspend setter for the user session that also accepts null.
 */
package com.brivivio.zalratra.session.domain.usecase

import com.brivivio.zalratra.session.domain.model.UserSession

interface SetUserSessionUseCase {
    suspend operator fun invoke(userSession: UserSession?)
}
