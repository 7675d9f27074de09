package com.brivivio.zalratra.homedata.repository

import kotlin.Result
import kotlinx.coroutines.flow.Flow

interface NotificationsSettingsRepository {
    data class NotificationsState(val workEmailEnabled: Boolean, val personalEmailEnabled: Boolean)

    val state: Flow<NotificationsState>

    /**
     * The Result reports only the refresh outcome; updated values arrive through state.
     */
    suspend fun refreshState(): Result<Unit>

    suspend fun setState(state: NotificationsState): Result<Unit>
}
