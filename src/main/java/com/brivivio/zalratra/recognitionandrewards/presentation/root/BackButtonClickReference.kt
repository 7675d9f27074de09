/*
 * Forwards a back button click to the pager view model's onBackButtonClick.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

internal class BackButtonClickReference(
    private val viewModel: RecognitionAndRewardsPagerViewModel,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.onBackButtonClick()
    }
}
