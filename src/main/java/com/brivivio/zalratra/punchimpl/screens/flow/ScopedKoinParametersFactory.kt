/*
 * Supplies Koin a fresh ParametersHolder containing the single stored value on every invocation.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import org.koin.core.parameter.ParametersHolder

class ScopedKoinParametersFactory(private val parameters: Any) :
  () -> ParametersHolder {
  override fun invoke(): ParametersHolder {
    return ParametersHolder(mutableListOf(parameters))
  }
}
