/*
 * Declares a suspend read of the user session and two session flows, all of which may yield null.
 */
package com.brivivio.zalratra.session.domain.usecase

import com.brivivio.zalratra.session.domain.model.UserSession

import kotlinx.coroutines.flow.Flow

interface GetUserSessionUseCase {
    suspend operator fun invoke(): UserSession?
    fun getUserSessionFlow(): Flow<UserSession?>
    val userSessionChangedFlow: Flow<UserSession?>
}
