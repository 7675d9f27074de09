/*
 * Describes the recruitment detail screen to the navigation graph. Its single argument, a
 * RecruitmentDetailNavArgs, is required and sits in a path segment. invoke serializes it into the
 * route, and argsFrom rebuilds it from a Bundle or a SavedStateHandle, throwing when it is absent.
 * Content passes it to RecruitmentDetailScreen, together with the navigator taken from the
 * destination's dependencies.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment.RecruitmentDetailNavArgs
import com.brivivio.zalratra.portalspresentation.screens.RecruitmentDetailScreen
import com.brivivio.zalratra.portalspresentation.screens.navtype.recruitmentDetailNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object RecruitmentDetailScreenDestination : PortalsTypedDestination<RecruitmentDetailScreenDestination.NavArgs> {

    /**
     * The field is non-null, so every way of building NavArgs must supply the argument.
     */
    data class NavArgs(
        val deeplinkParams: RecruitmentDetailNavArgs,
    )

    override val baseRoute = "recruitment_detail_screen"

    /**
     * "{deeplinkParams}" must match the argument name declared below and the key read in both
     * argsFrom overloads.
     */
    override val route = "$baseRoute/{deeplinkParams}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("deeplinkParams") {
                // No nullable flag is set, so unlike an optional query argument this one cannot be
                // left out.
                type = recruitmentDetailNavArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        RecruitmentDetailScreen(
            navigator = dependencyContainer.require<ScreenNavigator>(),
            deeplinkParams = navArgs.deeplinkParams,
        )
    }

    /**
     * safeGet tolerates a null bundle, but a null result, whether from a null bundle or a missing
     * key, becomes a RuntimeException rather than a NavArgs with a missing value.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val args = recruitmentDetailNavArgsNavType.safeGet(bundle, "deeplinkParams")
            ?: throw RuntimeException("'deeplinkParams' argument is mandatory, but was not present!")
        return NavArgs(args)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val args = recruitmentDetailNavArgsNavType.get(savedStateHandle, "deeplinkParams")
            ?: throw RuntimeException("'deeplinkParams' argument is mandatory, but was not present!")
        return NavArgs(args)
    }

    /**
     * Delegates to the operator overload so both entry points build the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.deeplinkParams)

    /**
     * Builds "recruitment_detail_screen/<serialized args>", read back through the same nav type.
     */
    operator fun invoke(deeplinkParams: RecruitmentDetailNavArgs): Direction =
        Direction(baseRoute + "/" + recruitmentDetailNavArgsNavType.serializeValue(deeplinkParams))
}
