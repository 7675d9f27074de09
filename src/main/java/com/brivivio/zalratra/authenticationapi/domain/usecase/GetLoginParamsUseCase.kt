/*
 * Supplies login-parameter events as a Flow for callers to collect, not as one value.
 */
package com.brivivio.zalratra.authenticationapi.domain.usecase

import com.brivivio.zalratra.authenticationapi.domain.model.LoginWithParamsEvent
import kotlinx.coroutines.flow.Flow

interface GetLoginParamsUseCase {
  operator fun invoke(): Flow<LoginWithParamsEvent>
}
