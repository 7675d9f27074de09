/*
 * Function-typed contract returning a Flow of Boolean values for TLM health.
 */
package com.brivivio.zalratra.punch.domain.usecase

import kotlinx.coroutines.flow.Flow

interface IsTlmHealthyLegacyUseCase : () -> Flow<Boolean>
