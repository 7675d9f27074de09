/*
 * Routes to the login root screen prefilled from a LoginWithParams value. The username, company id
 * and onboarding flag are passed through unchanged, and a null receiver navigates nowhere.
 */
package com.brivivio.zalratra.loginpresentation.login

import com.brivivio.zalratra.coredomain.model.LoginWithParams
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.loginpresentation.navigation.LoginAppState
import com.brivivio.zalratra.loginpresentation.navigation.LoginDestinationTo

suspend fun LoginWithParams?.navigateToLoginWithParams(
    appState: LoginAppState,
) {
    // Navigate to the login root with the given username, company ID and onboarding flag.
    if (this != null) {
        // Named arguments leave every other Root parameter, such as message, at its default value.
        appState.navigator.navigate(
            LoginDestinationTo.Login.Root(
                preFilledUsername = this.username,
                preselectedCompanyId = this.companyId,
                isOnboardingUser = this.isOnboardingUser,
            ),
            NavigationOptions(true),
        )
    }
}
