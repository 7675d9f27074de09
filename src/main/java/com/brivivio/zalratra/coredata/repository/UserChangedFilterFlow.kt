/*
 * Wraps an upstream session flow and re-emits only entities whose isUserLoggedIn is true, silently
 * dropping the rest without ending collection.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.UserSessionEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Передаёт дальше только сессии, в которых пользователь вошёл в систему
 */
internal class UserChangedFilterFlow(
    private val upstream: Flow<UserSessionEntity>
) : Flow<UserSessionEntity> {

    override suspend fun collect(collector: FlowCollector<UserSessionEntity>) {

        // Each collect call starts a new upstream collection, and kept items keep their order.
        upstream.collect { userInfo ->
            if (userInfo.isUserLoggedIn) collector.emit(userInfo)
        }
    }
}
