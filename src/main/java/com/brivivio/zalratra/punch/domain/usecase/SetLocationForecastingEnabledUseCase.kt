/*
 * Suspending contract that takes a Boolean to enable or disable location forecasting.
 */
package com.brivivio.zalratra.punch.domain.usecase

interface SetLocationForecastingEnabledUseCase : suspend (Boolean) -> Unit
