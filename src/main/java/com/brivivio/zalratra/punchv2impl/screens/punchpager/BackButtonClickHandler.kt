package com.brivivio.zalratra.punchv2impl.screens.punchpager

/**
 * Handler for back button clicks.
 *
 * Delegates the back button click to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class BackButtonClickHandler internal constructor(private val viewModel: PunchPagerViewModel) :
    () -> Unit {
    /**
     * Handles the back button click.
     */
    override fun invoke() {
        // Holds no state and does no debouncing, so every click, however rapid, reaches the view
        // model.
        viewModel.onBackButtonClick()
    }
}
