/*
 * Registers the test-user picker as a bottom-sheet destination with a fixed, argument-free route.
 * Its content takes a LoginScreenNavigator from the destination's dependencies and gives
 * SelectTestUserScreen a callback. When a user is picked, the navigator pops back to the login
 * root and passes along the chosen username, password and company id.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.navigation.LoginDestinationTo
import com.brivivio.zalratra.loginpresentation.navigation.LoginScreenNavigator
import com.brivivio.zalratra.loginpresentation.screens.selecttestuser.SelectTestUserScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SelectTestUserScreenDestination : LoginDirectionDestination {

    override val baseRoute: String = "select_test_user_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Returns this object as its own Direction, because the route carries no arguments.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        // The screen needs a LoginScreenNavigator among the built dependencies. Without one it has
        // no way to return to login.
        val navigator = dependencies.require<LoginScreenNavigator>()
        // The picked test user opens the login root with its credentials filled in.
        SelectTestUserScreen { username, password, companyId ->
            navigator.popUpTo(
                LoginDestinationTo.Login.Root(
                    preFilledUsername = username,
                    preFilledPassword = password,
                    preselectedCompanyId = companyId,
                )
            )
        }
    }
}
