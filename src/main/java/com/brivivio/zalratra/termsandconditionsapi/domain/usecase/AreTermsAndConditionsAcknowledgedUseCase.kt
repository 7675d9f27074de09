/*
 * A function-type interface: invoking it returns a Flow of Boolean values.
 */
package com.brivivio.zalratra.termsandconditionsapi.domain.usecase

import kotlinx.coroutines.flow.Flow

interface AreTermsAndConditionsAcknowledgedUseCase : () -> Flow<Boolean>
