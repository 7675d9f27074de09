/*
 * Gives the back button a plain callback that calls back into this same view model.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

internal fun PunchPagerViewModel.toBackButtonAction(): () -> Unit {
    return ::onBackButtonClick
}
