/*
 * Exposes two boolean flows: whether online punching is available and whether the punch API is
 * healthy.
 */
package com.brivivio.zalratra.punchimpl.domain.repository

import kotlinx.coroutines.flow.Flow

interface PunchHealthRepository {
    fun isOnlinePunchAvailableFlow(): Flow<Boolean>
    fun isPunchApiHealthyFlow(): Flow<Boolean>
}
