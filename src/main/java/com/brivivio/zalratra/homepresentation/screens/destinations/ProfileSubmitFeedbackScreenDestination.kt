/*
 * Registers the feedback submission screen as a destination that takes no arguments and uses the
 * bottom-sheet style. Its Content looks up an injector and a navigator by type and passes them to
 * the screen.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.homepresentation.screens.profile.feedback.ProfileSubmitFeedbackScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ProfileSubmitFeedbackScreenDestination : HomeDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "profile_submit_feedback_screen"

    override val route: String = baseRoute

    /**
     * Overriding the style makes this destination open as a bottom sheet instead of in the default
     * destination style.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        // The arguments are positional, and for this screen the injector comes before the
        // navigator, which is the reverse of the other destinations here.
        ProfileSubmitFeedbackScreen(
            dependencyContainer.require<Injector>(),
            dependencyContainer.require<AnyScreenNavigator>()
        )
    }
}
