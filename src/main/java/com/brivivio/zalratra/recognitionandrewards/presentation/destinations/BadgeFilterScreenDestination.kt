/*
 * Defines the bottom-sheet navigation destination for the badge filter screen, which needs one
 * argument, filterSource. invoke turns that argument into a route by appending its serialized form
 * to baseRoute. arguments registers the same nav type under "filterSource" so the navigation
 * library can parse the value back. argsFrom rebuilds NavArgs from a Bundle or a SavedStateHandle.
 * Content passes the argument and a back navigator typed to BadgeFilterResult to
 * BadgeFilterScreen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterResult
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.recognitionFilterRepositoryQualifierEnumNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object BadgeFilterScreenDestination :
        RecognitionandrewardsTypedDestination<BadgeFilterScreenDestination.NavArgs> {
    override val baseRoute: kotlin.String = "badge_filter_screen"

    /**
     * The {filterSource} placeholder, the name in arguments and the keys read in argsFrom must all
     * match; renaming only one of them breaks argument parsing.
     */
    override val route: kotlin.String = "badge_filter_screen/{filterSource}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Delegates to the single-value invoke, so both entry points build the same path.
     */
    override fun invoke(navArgs: NavArgs): Direction =
            invoke(navArgs.filterSource)

    /**
     * Builds "badge_filter_screen/" plus whatever the nav type's serializeValue returns, so the
     * same nav type must be used to read the value back in arguments and argsFrom.
     */
    operator fun invoke(filterSource: RecognitionFilterRepositoryQualifier): Direction =
            Direction(
                    "$baseRoute/${recognitionFilterRepositoryQualifierEnumNavType.serializeValue(filterSource)}"
            )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
                navArgument("filterSource") {
                    type = recognitionFilterRepositoryQualifierEnumNavType
                }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val filterSource = navArgs.filterSource
        // resultBackNavigator is called on this cast scope rather than on the plain
        // DestinationScope receiver.
        val dependenciesContainerBuilder = this as DestinationScopeWithNoDependencies<NavArgs>
        // BadgeFilterResult fixes the type the screen can send back, so a caller listening for
        // this screen's result must expect the same type.
        val resultBackNavigator = dependenciesContainerBuilder.resultBackNavigator<BadgeFilterResult>()
        BadgeFilterScreen(
                filterSource = filterSource,
                navigator = resultBackNavigator,
        )
    }

    /**
     * The argument has no default, so if safeGet returns null the lookup ends in a
     * RuntimeException instead of an empty NavArgs.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val filterSource =
                recognitionFilterRepositoryQualifierEnumNavType.safeGet(bundle, "filterSource")
                        ?: throw RuntimeException("'filterSource' argument is mandatory, but was not present!")
        return NavArgs(
                filterSource = filterSource,
        )
    }

    /**
     * Applies the same mandatory-argument rule as the Bundle overload, but reads from a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val filterSource =
                recognitionFilterRepositoryQualifierEnumNavType.get(savedStateHandle, "filterSource")
                        ?: throw RuntimeException("'filterSource' argument is mandatory, but was not present!")
        return NavArgs(
                filterSource = filterSource,
        )
    }

    public data class NavArgs(
            public val filterSource: RecognitionFilterRepositoryQualifier,
    )
}
