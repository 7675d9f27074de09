package com.brivivio.zalratra.punchv2.domain.usecase

/**
 * Takes whether location forecasting is enabled; callers pass it positionally as useCase(true).
 */
interface SetLocationForecastingEnabledUseCase : suspend (Boolean) -> Unit
