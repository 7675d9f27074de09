/*
 * Declares the add-bank-account navigation destination, which carries one required
 * AddBankAccountParams argument. Callers build a Direction by serializing the params into the
 * single path segment after the base route. On arrival the argument is parsed back into NavArgs
 * from either a Bundle or a SavedStateHandle. Content then shows the screen with a navigator, a
 * back navigator that returns an Account, and a recipient for dropdown picker results.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.directdeposit.Account
import com.brivivio.zalratra.onboardingpresentation.directdeposit.AddBankAccountParams
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingAddBankAccountScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.navtype.addBankAccountParamsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingAddBankAccountScreenDestination :
    OnboardingTypedDestination<OnboardingAddBankAccountScreenDestination.NavArgs> {

    /**
     * Delegates to the params overload so both entry points build the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.params)

    operator fun invoke(params: AddBankAccountParams): Direction {
        // Fills the {params} placeholder: the result is baseRoute, a slash, then the serialized
        // params.
        return Direction(
            "$baseRoute/${addBankAccountParamsNavType.serializeValue(params)}"
        )
    }

    override val baseRoute = "onboarding_add_bank_account_screen"

    /**
     * The placeholder name must match the argument name used in arguments and in both argsFrom
     * overloads.
     */
    override val route = "$baseRoute/{params}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("params") {
                // The same nav type serializes in invoke and parses here, so the two stay paired.
                type = addBankAccountParamsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructures NavArgs, whose only component is params.
        val (params) = navArgs
        // The Account result returns to whichever screen pushed this one, and picker results
        // arrive from DropdownPickerScreenDestination.
        OnboardingAddBankAccountScreen(
            params = params,
            navigator = dependencyContainer.require<OnboardingScreenNavigator>(),
            resultNavigator = resultBackNavigator<Account>(),
            dropdownPickerResultRecipient = resultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>()
        )
    }

    /**
     * Throws if safeGet yields null, because the argument has no default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            params = addBankAccountParamsNavType.safeGet(bundle, "params")
                ?: throw RuntimeException("'params' argument is mandatory, but was not present!")
        )
    }

    /**
     * Applies the same mandatory rule as the Bundle overload when only a SavedStateHandle is
     * available.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            params = addBankAccountParamsNavType.get(savedStateHandle, "params")
                ?: throw RuntimeException("'params' argument is mandatory, but was not present!")
        )
    }

    /**
     * Adding a field here also means changing the route, the arguments and both argsFrom
     * overloads.
     */
    data class NavArgs(
        val params: AddBankAccountParams
    )
}
