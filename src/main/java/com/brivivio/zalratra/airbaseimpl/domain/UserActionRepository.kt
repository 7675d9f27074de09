/*
 * A contract with a Flow of UserAction values, a suspending request emitter, and results keyed by
 * action id; getResult may return null.
 */
package com.brivivio.zalratra.airbaseimpl.domain

import kotlinx.coroutines.flow.Flow

interface UserActionRepository {

    val actions: Flow<UserAction>

    suspend fun emitAction(screenId: String, userActionId: String, request: UserActionRequest)

    suspend fun emitResult(userActionId: String, result: UserActionResult)

    suspend fun getResult(userActionId: String): UserActionResult?
}
