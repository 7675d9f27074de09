/*
 * Declares a suspend logout; isManualAction defaults to false and message to null, so a bare call
 * works.
 */
package com.brivivio.zalratra.session.domain.usecase

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage

interface LogoutUserUseCase {
    suspend operator fun invoke(
        isManualAction: Boolean = false,
        message: LoginMessage? = null
    )
}
