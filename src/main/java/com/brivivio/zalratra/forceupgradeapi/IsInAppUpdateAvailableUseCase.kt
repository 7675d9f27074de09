/*
 * Contract that reports, as a flow, whether an in-app update is available.
 */
package com.brivivio.zalratra.forceupgradeapi

import kotlinx.coroutines.flow.Flow

interface IsInAppUpdateAvailableUseCase {
    operator fun invoke(): Flow<Boolean>
}
