/*
 * Registers a destination whose single route argument is an
 * I9AttachmentDocumentsOverviewParameters object encoded by a custom nav type. invoke serializes
 * the parameters into "i9_attachment_documents_overview_screen/<encoded>". The argsFrom overloads
 * decode the parameters through the same nav type, from a SavedStateHandle or a Bundle. Content
 * passes the decoded parameters and an OnboardingScreenNavigator from the dependency container to
 * I9AttachmentDocumentsOverviewScreen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentDocumentsOverviewParameters
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentDocumentsOverviewScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.navtype.i9AttachmentDocumentsOverviewParametersNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object I9AttachmentDocumentsOverviewScreenDestination :
    OnboardingTypedDestination<I9AttachmentDocumentsOverviewScreenDestination.NavArgs> {

    override val baseRoute: String = "i9_attachment_documents_overview_screen"
    /**
     * The whole parameters object fills one path segment, so serializeValue must produce text that
     * get and safeGet can decode back.
     */
    override val route: String = "$baseRoute/{parameters}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        I9AttachmentDocumentsOverviewScreen(
            parameters = navArgs.parameters,
            navigator = dependenciesContainer.require<OnboardingScreenNavigator>()
        )
    }

    data class NavArgs(
        val parameters: I9AttachmentDocumentsOverviewParameters,
    )

    /**
     * A missing or undecodable value gives null here, which becomes a RuntimeException rather than
     * empty parameters.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        parameters = i9AttachmentDocumentsOverviewParametersNavType.get(savedStateHandle, "parameters")
            ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
    )

    /**
     * A null Bundle also ends in the mandatory-argument exception through safeGet.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        parameters = i9AttachmentDocumentsOverviewParametersNavType.safeGet(bundle, "parameters")
            ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
    )

    /**
     * This registration tells the navigation library to parse {parameters} with the custom nav
     * type instead of a plain string.
     */
    override val arguments: List<NamedNavArgument> = listOf<NamedNavArgument>(
        navArgument("parameters") { type = i9AttachmentDocumentsOverviewParametersNavType },
    )

    operator fun invoke(
        parameters: I9AttachmentDocumentsOverviewParameters,
    ): Direction = Direction("$baseRoute/${i9AttachmentDocumentsOverviewParametersNavType.serializeValue(parameters)}")

    /**
     * Unwraps NavArgs so both entry points encode the parameters the same way.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(
        parameters = navArgs.parameters,
    )
}
