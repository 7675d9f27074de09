/*
 * Gives each pager position its end button's text resource; only the last position's text differs.
 */
package com.brivivio.zalratra.welcomepresentation.screen

import com.brivivio.zalratra.welcomepresentation.R

internal enum class PagerPositionState(val endButtonText: Int) {
    FirstScreen(R.string.welcome_button_next),
    MiddleScreen(R.string.welcome_button_next),
    LastScreen(R.string.welcome_button_get_started)
}
