/*
 * Declares the in-app review prompt screen as a bottom-sheet destination with no navigation
 * arguments, so its route is just the fixed base string; rendering fetches the ScreenNavigator
 * from the built dependencies and hands it to the prompt screen.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.inappreviewimpl.presentation.InAppReviewPromptScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object InAppReviewPromptScreenDestination : InappreviewDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "in_app_review_prompt_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require fails at runtime if no ScreenNavigator was supplied to this destination's
        // dependencies.
        InAppReviewPromptScreen(buildDependencies().require<ScreenNavigator>())
    }
}
