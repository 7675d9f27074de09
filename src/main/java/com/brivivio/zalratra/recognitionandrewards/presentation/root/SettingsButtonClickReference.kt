/*
 * Forwards a settings button click to the pager view model's onSettingsButtonClick.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

internal class SettingsButtonClickReference(
    private val viewModel: RecognitionAndRewardsPagerViewModel,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.onSettingsButtonClick()
    }
}
