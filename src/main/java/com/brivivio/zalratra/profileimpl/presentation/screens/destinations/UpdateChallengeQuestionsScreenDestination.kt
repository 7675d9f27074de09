/*
 * Declares an argument-free destination for updating challenge questions, using the default
 * destination style. Its content passes a navigator and a Boolean result-back navigator, so the
 * screen can send an outcome back to the destination that opened it.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.UpdateChallengeQuestionsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object UpdateChallengeQuestionsScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String = "update_challenge_questions_screen"
    override val route: String
        get() = baseRoute

    /**
     * Returns the object itself as a Direction for navigation calls.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() = UpdateChallengeQuestionsScreen(
        navigator = buildDependencies().require(),
        resultNavigator = resultBackNavigator<Boolean>(),
    )
}
