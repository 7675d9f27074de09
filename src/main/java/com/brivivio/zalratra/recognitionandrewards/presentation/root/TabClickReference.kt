/*
 * Forwards the page of a clicked tab to the view model's onTabClick.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

internal class TabClickReference(
    private val viewModel: RecognitionAndRewardsPagerViewModel,
) : (Page) -> Unit {
    override operator fun invoke(page: Page) {
        viewModel.onTabClick(page)
    }
}
