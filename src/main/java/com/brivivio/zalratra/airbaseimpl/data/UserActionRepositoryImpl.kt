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
     * The actions flow has no replay or buffer: an action emitted while no screen collects is
     * dropped, and emit suspends until every current collector takes it. The latest results are
     * replayed, since a screen may answer an action (OpenFile, NavigateBack) before its handler
     * starts waiting for the result.
     */
    private val _actions = MutableSharedFlow<UserAction>()
    override val actions = _actions.asSharedFlow()
    private val results = MutableSharedFlow<Pair<String, UserActionResult>>(replay = 16)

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
        // Suspends until a matching id arrives; a result emitted shortly before is replayed.
        return results.firstOrNull { (id, _) -> id == userActionId }?.second
    }
}
