/*
 * Defines the navigation destination for the screen shown when multiple companies are found.
 * codeVerificationId and companyData both travel as mandatory path segments. invoke serializes
 * them into the route, arguments declares their nav types, and the argsFrom overloads rebuild
 * MultipleCompanyFoundArgs from a Bundle or a SavedStateHandle. Content passes those args straight
 * to MultipleCompanyFoundScreen, along with three navigation callbacks drawn from the dependency
 * container.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyData
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.MultipleCompanyFoundArgs
import com.brivivio.zalratra.loginpresentation.multiplecompanies.MultipleCompanyFoundScreen
import com.brivivio.zalratra.loginpresentation.navtype.companyDataNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object MultipleCompanyFoundScreenDestination : LoginTypedDestination<MultipleCompanyFoundArgs> {
    /**
     * The placeholder names must match the keys that argsFrom reads and that arguments declares.
     */
    override val route = "multiple_company_found_screen/{codeVerificationId}/{companyData}"
    override val baseRoute = "multiple_company_found_screen"

    @Composable
    override fun DestinationScope<MultipleCompanyFoundArgs>.Content() {
        // require() takes each callback from this container by the parameter type it is assigned
        // to.
        val dependenciesContainer = buildDependencies()
        MultipleCompanyFoundScreen(
            navArgs = navArgs,
            popUpToLogin = dependenciesContainer.require(),
            navigateToCreatePassword = dependenciesContainer.require(),
            navigateToAlreadyRegistered = dependenciesContainer.require()
        )
    }

    /**
     * codeVerificationId is serialized by the Int nav type and companyData by companyDataNavType,
     * each into one path segment. Together they give baseRoute/<id>/<companyData>.
     */
    operator fun invoke(
        codeVerificationId: Int,
        companyData: CompanyData
    ) : Direction = Direction(
        "$baseRoute/${DestinationsIntNavType.serializeValue(codeVerificationId)}" +
            "/${companyDataNavType.serializeValue(companyData)}"
    )

    /**
     * Delegates to the positional invoke, so both entry points build the route the same way.
     */
    override fun invoke(navArgs: MultipleCompanyFoundArgs): Direction = invoke(
        navArgs.codeVerificationId,
        navArgs.companyData
    )

    /**
     * Neither value is optional: a missing key throws a RuntimeException that names it.
     */
    override fun argsFrom(bundle: Bundle?): MultipleCompanyFoundArgs {
        return MultipleCompanyFoundArgs(
            codeVerificationId = DestinationsIntNavType.safeGet(bundle,"codeVerificationId") ?: throw RuntimeException("'codeVerificationId' argument is mandatory, but was not present!"),
            companyData = companyDataNavType.safeGet(bundle,"companyData") ?: throw RuntimeException("'companyData' argument is mandatory, but was not present!")
        )
    }

    /**
     * Follows the same rules as the Bundle overload but reads from the SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): MultipleCompanyFoundArgs {
        return MultipleCompanyFoundArgs(
            codeVerificationId = DestinationsIntNavType.get(savedStateHandle,"codeVerificationId") ?: throw RuntimeException("'codeVerificationId' argument is mandatory, but was not present!"),
            companyData = companyDataNavType.get(savedStateHandle,"companyData") ?: throw RuntimeException("'companyData' argument is mandatory, but was not present!")
        )
    }

    /**
     * A fresh list is built on every access and declares both arguments without nullable, so
     * neither accepts null.
     */
    override val arguments: List<NamedNavArgument>
        get() {
            return listOf(
                navArgument("codeVerificationId") {
                    type = DestinationsIntNavType
                },
                navArgument("companyData") {
                    // companyDataNavType serializes the object in invoke and reads it back in both
                    // argsFrom overloads, so the object can travel inside the route string.
                    type = companyDataNavType
                }
            )
    }
}
