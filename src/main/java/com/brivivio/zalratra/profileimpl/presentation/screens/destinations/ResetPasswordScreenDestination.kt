/*
 * Maps the fixed route reset_password_screen to the reset password screen. invoke() returns the
 * object as a Direction for navigating there, and Content() gives the screen a navigator taken
 * from the destination's dependencies.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.ResetPasswordScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ResetPasswordScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String = "reset_password_screen"

    /**
     * The route has no argument placeholders, so it is just baseRoute.
     */
    override val route: String = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ResetPasswordScreen(navigator = buildDependencies().require())
    }
}
