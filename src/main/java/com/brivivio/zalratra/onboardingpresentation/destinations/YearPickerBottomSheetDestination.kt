/*
 * Defines a bottom-sheet navigation destination where the user picks a year from a list and the
 * choice is sent back as an Int. invoke encodes the title and options into the route. On arrival,
 * argsFrom rebuilds NavArgs from a Bundle or SavedStateHandle, using the same argument names and
 * nav types. Content then shows the picker with those values.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.Year
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.YearPickerBottomSheet
import com.brivivio.zalratra.onboardingpresentation.navtype.yearArrayNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object YearPickerBottomSheetDestination : OnboardingTypedDestination<YearPickerBottomSheetDestination.NavArgs> {

    /**
     * The placeholder names must match the names declared in arguments and read in argsFrom, or
     * the values will not be found.
     */
    override val route = "year_picker_bottom_sheet/{title}/{options}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val baseRoute = "year_picker_bottom_sheet"

    /**
     * Each value is encoded by its own nav type so it can stand as a single path segment that
     * fills the matching placeholder of route.
     */
    operator fun invoke(title: String, options: Array<Year>): Direction {
        val encodedTitle = DestinationsStringNavType.serializeValue("title", title)
        val encodedOptions = yearArrayNavType.serializeValue(options)

        return Direction("$baseRoute/$encodedTitle/$encodedOptions")
    }


    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("title") {
                type = DestinationsStringNavType
            },
            navArgument("options") {
                type = yearArrayNavType
            }
        )

    /**
     * Delegates to the two-argument overload so both entry points build the same route.
     */
    override operator fun invoke(navArgs: NavArgs): Direction =
        invoke(navArgs.title, navArgs.options)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows the NavArgs declaration order, title first and then options.
        val (title, options) = navArgs

        // The result navigator is typed Int, so the picked value goes back to the caller as an Int
        // rather than a Year.
        YearPickerBottomSheet(title, options, resultBackNavigator<Int>())

    }


    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing argument throws instead of falling back to a default.
        val title = DestinationsStringNavType.safeGet(bundle, "title") ?: throw RuntimeException("'title' argument is mandatory, but was not present!") 
        val options = yearArrayNavType.safeGet(bundle, "options") ?: throw RuntimeException("'options' argument is mandatory, but was not present!") 

        return NavArgs(
            title,
            options
        )
    }

    /**
     * Applies the same mandatory-argument rules as the Bundle overload, but reads from a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val title = DestinationsStringNavType.get(savedStateHandle, "title") ?: throw RuntimeException("'title' argument is mandatory, but was not present!") 
        val options = yearArrayNavType.get(savedStateHandle, "options") ?: throw RuntimeException("'options' argument is mandatory, but was not present!") 

        return NavArgs(
            title,
            options
        )
    }

    /**
     * Because options is an Array, the generated equals and hashCode compare it by reference, not
     * by its contents.
     */
    data class NavArgs(
        val title: String,
        val options: Array<Year>
    )

}
