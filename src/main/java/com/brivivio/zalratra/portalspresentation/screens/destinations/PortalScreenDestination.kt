/*
 * Defines the portal screen's navigation destination on the Compose Destinations library. Six
 * arguments are turned into a query-string route by their nav types' serializers. The same
 * arguments are declared as specs with defaults, and they are read back from a Bundle or a
 * SavedStateHandle into NavArgs. When the screen is shown, Content hands those values, a navigator
 * and three result recipients to PortalScreen. The route template, argument list, both invoke
 * overloads, both argsFrom methods and NavArgs all repeat the same six names and defaults, so a
 * change to one must be made in all of them.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.portalspresentation.screens.navtype.claimEnumNavType
import com.brivivio.zalratra.portalspresentation.screens.navtype.portalRouteNavType
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalScreen
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PortalScreenDestination : PortalsTypedDestination<PortalScreenDestination.NavArgs> {
    override val baseRoute: String = "portal_screen"
    /**
     * Every placeholder sits after the question mark as a query parameter, and each name in braces
     * must equal a navArgument name below. An argument left out of a concrete route then takes the
     * default declared for it.
     */
    override val route: String = "$baseRoute?portalRoute={portalRoute}&claim={claim}&jsonExtraData={jsonExtraData}&showBackButton={showBackButton}&useInnerSecurity={useInnerSecurity}&keepWebViewAliveOnRouteChange={keepWebViewAliveOnRouteChange}"
    /**
     * Because this is a getter, each read builds a fresh list, including a new default PortalRoute
     * instance.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("portalRoute") {
                type = portalRouteNavType
                // This default matches the defaults in invoke and NavArgs, so omitting portalRoute
                // gives the same value on every path.
                defaultValue = PortalRoute()
            },
            navArgument("claim") {
                // Only claim and jsonExtraData are nullable. The other four arguments are non-null
                // and rely on their declared defaults when absent.
                nullable = true
                type = claimEnumNavType
                defaultValue = null
            },
            navArgument("jsonExtraData") {
                nullable = true
                type = DestinationsStringNavType
                defaultValue = null
            },
            navArgument("showBackButton") {
                type = DestinationsBooleanNavType
                // showBackButton defaults to true, while useInnerSecurity and
                // keepWebViewAliveOnRouteChange default to false.
                defaultValue = true
            },
            navArgument("useInnerSecurity") {
                type = DestinationsBooleanNavType
                defaultValue = false
            },
            navArgument("keepWebViewAliveOnRouteChange") {
                type = DestinationsBooleanNavType
                defaultValue = false
            }
        )

    /**
     * Each value is serialized with the same nav type that argsFrom later reads it back with, so
     * the route and the decoding stay symmetric. For example, invoke(showBackButton = false)
     * writes that value for showBackButton and the serialized defaults for the other five
     * parameters.
     */
    operator fun invoke(
        portalRoute: PortalRoute = PortalRoute(),
        claim: Claim? = null,
        jsonExtraData: String? = null,
        showBackButton: Boolean = true,
        useInnerSecurity: Boolean = false,
        keepWebViewAliveOnRouteChange: Boolean = false,
    ): Direction {
        return Direction(
            route = "$baseRoute?portalRoute=${portalRouteNavType.serializeValue(portalRoute)}&claim=${claimEnumNavType.serializeValue(claim)}&jsonExtraData=${DestinationsStringNavType.serializeValue("jsonExtraData", jsonExtraData)}&showBackButton=${
                DestinationsBooleanNavType.serializeValue(
                    showBackButton
                )
            }&useInnerSecurity=${
                DestinationsBooleanNavType.serializeValue(
                    useInnerSecurity
                )
            }&keepWebViewAliveOnRouteChange=${
                DestinationsBooleanNavType.serializeValue(
                    keepWebViewAliveOnRouteChange
                )
            }",
        )
    }

    /**
     * Copies each NavArgs field into the overload above, so a NavArgs instance produces the same
     * route as passing its fields directly.
     */
    override operator fun invoke(navArgs: NavArgs): Direction {
        return invoke(
            portalRoute = navArgs.portalRoute,
            claim = navArgs.claim,
            jsonExtraData = navArgs.jsonExtraData,
            showBackButton = navArgs.showBackButton,
            useInnerSecurity = navArgs.useInnerSecurity,
            keepWebViewAliveOnRouteChange = navArgs.keepWebViewAliveOnRouteChange,
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Inside apply, the receiver is the result of buildDependencies(). That is why the
        // DestinationScope's navArgs and resultRecipient are reached through this@Content.
        buildDependencies().apply {
            val navArgs = this@Content.navArgs
            // Camera results come back as a String from PortalCameraScreenDestination, and
            // signature results as an AddSignatureResult from PortalAddSignatureScreenDestination.
            // The video hub recipient is instead looked up with require as an OpenResultRecipient
            // of VideoHubNavigationResult.
            PortalScreen(
                navigator = require(),
                cameraResultRecipient = this@Content.resultRecipient<PortalCameraScreenDestination, String>(),
                addSignatureResultRecipient = this@Content.resultRecipient<PortalAddSignatureScreenDestination, AddSignatureResult>(),
                videoHubResultRecipient = require<OpenResultRecipient<VideoHubNavigationResult>>(),
                portalRoute = navArgs.portalRoute,
                claim = navArgs.claim,
                jsonExtraData = navArgs.jsonExtraData,
                showBackButton = navArgs.showBackButton,
                useInnerSecurity = navArgs.useInnerSecurity,
            )
        }
    }

    /**
     * Each key is read with safeGet. A missing nullable argument becomes null, while a missing
     * non-null argument (portalRoute or any of the three booleans) throws a RuntimeException. For
     * example, a bundle without showBackButton fails here instead of falling back to true.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            portalRoute = portalRouteNavType.safeGet(bundle, "portalRoute")
                ?: throw RuntimeException("'portalRoute' argument is not mandatory and not nullable but was not present!"),
            claim = claimEnumNavType.safeGet(bundle, "claim") ?: null,
            jsonExtraData = DestinationsStringNavType.safeGet(bundle, "jsonExtraData") ?: null,
            showBackButton = DestinationsBooleanNavType.safeGet(bundle, "showBackButton")
                ?: throw RuntimeException("'showBackButton' argument is not mandatory and not nullable but was not present!"),
            useInnerSecurity = DestinationsBooleanNavType.safeGet(bundle, "useInnerSecurity")
                ?: throw RuntimeException("'useInnerSecurity' argument is not mandatory and not nullable but was not present!"),
            keepWebViewAliveOnRouteChange = DestinationsBooleanNavType.safeGet(
                bundle, "keepWebViewAliveOnRouteChange"
            ) ?: throw RuntimeException("'keepWebViewAliveOnRouteChange' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Follows the same rules as the Bundle overload, reading from a SavedStateHandle with get. A
     * missing non-null key throws, and a missing claim or jsonExtraData yields null.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            portalRoute = portalRouteNavType.get(savedStateHandle, "portalRoute")
                ?: throw RuntimeException("'portalRoute' argument is not mandatory and not nullable but was not present!"),
            claim = claimEnumNavType.get(savedStateHandle, "claim") ?: null,
            jsonExtraData = DestinationsStringNavType.get(savedStateHandle, "jsonExtraData")
                ?: null,
            showBackButton = DestinationsBooleanNavType.get(savedStateHandle, "showBackButton")
                ?: throw RuntimeException("'showBackButton' argument is not mandatory and not nullable but was not present!"),
            useInnerSecurity = DestinationsBooleanNavType.get(savedStateHandle, "useInnerSecurity")
                ?: throw RuntimeException("'useInnerSecurity' argument is not mandatory and not nullable but was not present!"),
            keepWebViewAliveOnRouteChange = DestinationsBooleanNavType.get(
                savedStateHandle, "keepWebViewAliveOnRouteChange"
            ) ?: throw RuntimeException("'keepWebViewAliveOnRouteChange' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * These defaults mirror the navArgument defaults and the invoke parameters. Keeping them equal
     * means a NavArgs() built in code matches what an argument-free route decodes to.
     */
    data class NavArgs(
        val portalRoute: PortalRoute = PortalRoute(),
        val claim: Claim? = null,
        val jsonExtraData: String? = null,
        val showBackButton: Boolean = true,
        val useInnerSecurity: Boolean = false,
        val keepWebViewAliveOnRouteChange: Boolean = false,
    )
}
