package com.brivivio.zalratra.airbaseimpl.data

import com.brivivio.zalratra.airbaseimpl.domain.UserAction
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull

class UserActionRepositoryImpl : UserActionRepository {
    /**
     * Neither flow has replay or a buffer. A value emitted while nobody collects is dropped, and
     * emit suspends until every current collector takes it.
     */
    private val _actions = MutableSharedFlow<UserAction>()
    override val actions = _actions.asSharedFlow()
    private val results = MutableSharedFlow<Pair<String, UserActionResult>>()

    override suspend fun emitAction(
        screenId: String,
        userActionId: String,
        request: UserActionRequest
    ) {
        _actions.emit(UserAction(screenId, userActionId, request))
    }

    override suspend fun emitResult(userActionId: String, result: UserActionResult) {
        results.emit(userActionId to result)
    }

    override suspend fun getResult(userActionId: String): UserActionResult? {
        // Suspends until a matching id arrives after collection starts. Results emitted earlier
        // are never seen.
        return results.firstOrNull { (id, _) -> id == userActionId }?.second
    }
}
