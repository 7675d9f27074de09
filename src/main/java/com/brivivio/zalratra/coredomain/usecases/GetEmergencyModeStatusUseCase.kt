/*
 * Declares the emergency-mode status use case as a function type that returns a Boolean flow.
 */
package com.brivivio.zalratra.coredomain.usecases

import kotlinx.coroutines.flow.Flow

interface GetEmergencyModeStatusUseCase : () -> Flow<Boolean>
