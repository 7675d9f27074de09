package com.brivivio.zalratra.punchv2.domain.usecase

/**
 * The parameter name documents the argument only; callers still pass it positionally as
 * useCase(true).
 */
interface SetLocationForecastingEnabledUseCase : suspend (isEnabled: Boolean) -> Unit
