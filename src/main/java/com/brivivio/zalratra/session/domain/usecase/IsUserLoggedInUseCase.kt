/*
 * Declares an invokable contract exposing logged-in state as a Boolean flow.
 */
package com.brivivio.zalratra.session.domain.usecase

import kotlinx.coroutines.flow.Flow

interface IsUserLoggedInUseCase {
    operator fun invoke(): Flow<Boolean>
}
