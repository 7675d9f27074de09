package com.brivivio.zalratra.loginpresentation.navigation

import androidx.navigation.NavController
import com.brivivio.zalratra.loginpresentation.destinations.LoginScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

/**
 * Hands out login directions for the given NavController. The login flow has no bottom bar.
 */
internal class LoginScreenNavigatorImpl(
    override val navController: NavController,
) : LoginScreenNavigator {

    override val bottomNavigationBarDestinations: Set<DestinationSpec<*>> = emptySet()

    /**
     * The root destination opens the login screen with its fields prefilled from the destination;
     * any other destination opens it empty, as the parts' routers fall back to their root screen.
     */
    override fun direction(destination: LoginDestination): Direction = when (destination) {
        is LoginDestinationTo.Login.Root -> LoginScreenDestination(
            companyId = destination.preselectedCompanyId,
            username = destination.preFilledUsername,
            password = destination.preFilledPassword,
            isOnboardingUser = destination.isOnboardingUser,
            message = destination.message,
        )

        else -> direction(LoginDestinationTo.Login.Root())
    }
}
