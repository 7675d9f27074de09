/*
 * Renders the submit-feedback screen by fetching an InAppReviewScreenProvider from the injector.
 * It passes the provider the navigator, a false flag and a composable slot. The provider builds
 * the screen, and this function only picks the scope and supplies the tip message shown inside it.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.feedback

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.gray
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.homepresentation.components.PctyTipMessage
import com.brivivio.zalratra.inappreview.presentation.InAppReviewScreenProvider

@Composable
fun ProfileSubmitFeedbackScreen(
    injector: Injector,
    navigator: AnyScreenNavigator<AnyDestination>
) {
    // Resolve the provider from the user session scope or the global scope
    val scope = if (InAppReviewScreenProvider::class is UserSessionScope) {
        injector.userSessionScope
    } else {
        injector.globalScope
    }
    // The provider is looked up by its class, with both remaining arguments null, from whichever
    // scope was chosen above.
    scope
        .get<InAppReviewScreenProvider>(InAppReviewScreenProvider::class, null, null)
        .provideSubmitFeedbackScreen(navigator, false) {
            // Slot content: a help-icon tip with the placeholder text in light colour on gray, its
            // icon padded at the end by medium spacing to separate it from the text.
            PctyTipMessage(
                text = stringResource(id = R.string.login_help_feedback_view_placeholder),
                icon = painterResource(id = R.drawable.ic_help),
                modifier = Modifier,
                iconModifier = Modifier.padding(end = MaterialTheme.spacing.m),
                textColor = textLight,
                backgroundColor = gray
            )
        }
}
