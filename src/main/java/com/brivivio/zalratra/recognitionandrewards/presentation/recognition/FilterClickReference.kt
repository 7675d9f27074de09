/*
 * Wraps a RecognitionContract as a one-argument function value of type (FilterUiModel) -> Unit
 * that carries reflection metadata naming onFilterClick, and forwards each invoke to that method
 * on the wrapped contract.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel

import kotlin.jvm.internal.FunctionReferenceImpl

internal class FilterClickReference(contract: RecognitionContract) : FunctionReferenceImpl(
    1,
    contract,
    RecognitionContract::class.java,
    "onFilterClick",
    "onFilterClick(Lcom/brivivio/zalratra/recognitionandrewards/" +
            "presentation/model/filter/FilterUiModel;)V",
    0,
), (FilterUiModel) -> Unit {
    override fun invoke(filter: FilterUiModel) =
        (receiver as RecognitionContract).onFilterClick(filter)
}
