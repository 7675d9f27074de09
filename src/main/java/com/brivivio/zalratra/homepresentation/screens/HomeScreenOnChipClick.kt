/*
 * Adapts a HomeViewModel into a one-argument Function1 that hands each clicked
 * QuickActionItemUiState to onChipClick.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.homepresentation.model.QuickActionItemUiState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches Function1, and the descriptor string records the single QuickActionItemUiState
 * parameter with a void return.
 */
private class HomeScreenOnChipClick(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        HomeViewModel::class.java,
        "onChipClick",
        "onChipClick(Lcom/brivivio/zalratra/homepresentation/model/QuickActionItemUiState;)V",
        0
    ), Function1<QuickActionItemUiState, Unit> {
    override fun invoke(p1: QuickActionItemUiState) {
        (receiver as HomeViewModel).onChipClick(p1)
    }
}
