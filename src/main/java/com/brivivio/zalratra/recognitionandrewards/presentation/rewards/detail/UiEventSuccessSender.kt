/*
 * Sends a Success event carrying the given content into the view model's _uiEvent.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

/**
 * Sends a `Success` UI event.
 */
internal class UiEventSuccessSender(
    private val model: RewardDetailViewModel,
    private val content: String,
){

    /**
     * This is a suspend function, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        model._uiEvent.send(RewardDetailViewModel.UiEvent.Success(content))
    }
}
