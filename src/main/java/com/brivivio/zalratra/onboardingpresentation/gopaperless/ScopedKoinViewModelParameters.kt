/*
 * Each invoke builds a new Koin ParametersHolder whose only entry is the stored value, even when
 * that value is null.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import org.koin.core.parameter.ParametersHolder

internal class ScopedKoinViewModelParameters(
  private val parameters: Any?,
) : () -> ParametersHolder {
  override fun invoke(): ParametersHolder = ParametersHolder(mutableListOf(parameters))
}
