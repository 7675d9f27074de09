package com.brivivio.zalratra.chatbotimpl.presentation.screens

import org.koin.core.parameter.ParametersHolder

class ChatBotHistoryScreenParameters(private val parameters: Any?): () -> ParametersHolder {
  /**
   * Returns a [ParametersHolder] holding the given parameters.
   */
  override fun invoke(): ParametersHolder {
    // A null argument still yields one element, so index 0 always exists.
    return ParametersHolder(mutableListOf(parameters))
  }
}
