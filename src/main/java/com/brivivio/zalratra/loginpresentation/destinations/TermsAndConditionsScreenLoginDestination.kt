/*
 * Declares the argument-free navigation destination for the terms and conditions screen shown
 * during login. When shown, it builds the dependency container and takes the injector and login
 * navigator from it.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.loginpresentation.navigation.LoginScreenNavigator
import com.brivivio.zalratra.loginpresentation.termsandconditions.TermsAndConditionsScreenLogin
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TermsAndConditionsScreenLoginDestination : LoginDirectionDestination {

    /**
     * Returning the object itself lets callers navigate with
     * TermsAndConditionsScreenLoginDestination() as a Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "terms_and_conditions_screen_login"

    /**
     * With no arguments appended, the route equals the base route.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        TermsAndConditionsScreenLogin(
            injector = dependencyContainer.require<Injector>(),
            loginScreenNavigator = dependencyContainer.require<LoginScreenNavigator>()
        )
    }
}
