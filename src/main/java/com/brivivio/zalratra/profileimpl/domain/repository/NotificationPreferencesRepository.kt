/*
 * Exposes the work and personal email notification flags as a flow, with suspending calls that
 * refresh or set them and return a Result.
 */
package com.brivivio.zalratra.profileimpl.domain.repository

import kotlin.Result
import kotlin.Unit

import kotlinx.coroutines.flow.Flow

interface NotificationPreferencesRepository {
    data class NotificationsState(
        val workEmailEnabled: Boolean,
        val personalEmailEnabled: Boolean,
    )

    val state: Flow<NotificationsState>

    suspend fun refreshState(): Result<Unit>
    suspend fun setState(state: NotificationsState): Result<Unit>
}
