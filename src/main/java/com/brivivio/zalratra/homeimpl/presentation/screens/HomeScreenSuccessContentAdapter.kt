package com.brivivio.zalratra.homeimpl.presentation.screens

// Adapts a plain (Int) -> Unit callback to a suspend function
internal class HomeScreenSuccessContentAdapter(
  private val receiver: (Int) -> Unit
) : suspend (Int) -> Unit {
  /**
   * Calls the receiver directly and never suspends.
   */
  override suspend fun invoke(value: Int) {
    return receiver(value)
  }
}
