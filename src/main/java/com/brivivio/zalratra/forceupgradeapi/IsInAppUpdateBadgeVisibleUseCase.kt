/*
 * Contract that reports, as a flow, whether the in-app update badge is visible.
 */
package com.brivivio.zalratra.forceupgradeapi

import kotlinx.coroutines.flow.Flow

interface IsInAppUpdateBadgeVisibleUseCase {
    operator fun invoke(): Flow<Boolean>
}
