/*
 * Identifiers for finding the skip button by tag and the don't-show-again option by its text.
 */
package com.brivivio.zalratra.welcomepresentation.screen

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.welcomepresentation.R

object WelcomeOnboardingTestIds {
    val skipButton = NativeTestId.Tag("welcome.skip")
    val doNotShowAgainButton = NativeTestId.Text(R.string.welcome_skip_menu_button_dont_show_again)
}
