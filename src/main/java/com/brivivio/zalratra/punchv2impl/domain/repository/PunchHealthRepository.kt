package com.brivivio.zalratra.punchv2impl.domain.repository

import kotlinx.coroutines.flow.Flow

/**
 * Exposes punch API health states.
 */
interface PunchHealthRepository {
    /**
     * Emits whether the current punch API health state allows online punch operations.
     */
    val isOnlinePunchAvailableFlow: Flow<Boolean>

    /**
     * Emits whether the punch API health state indicates a healthy status.
     */
    val isPunchApiHealthyFlow: Flow<Boolean?>
}
