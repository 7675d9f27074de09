/*
 * Declares the bottom-sheet destination for a dropdown picker, which carries a tag, a title, a
 * selected index and a string array of options as route path segments. The invoke overloads turn
 * those values into a concrete route, and the two argsFrom methods read them back from a Bundle or
 * a SavedStateHandle. Content destructures the parsed arguments and passes them to
 * DropdownPickerScreen, together with a result back navigator typed to DropdownPickerResult. The
 * names "tag", "title", "selectedOptionIndex" and "options" are repeated in arguments, route,
 * invoke and both argsFrom methods, so a rename has to be made in all of them.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navargs.primitives.array.DestinationsStringArrayNavType
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object DropdownPickerScreenDestination : OnboardingTypedDestination<DropdownPickerScreenDestination.NavArgs> {

    /**
     * Being a getter, this builds a new list on each access; each entry tells navigation how to
     * parse the path segment with the same name in route.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("tag") { type = DestinationsStringNavType },
            navArgument("title") { type = DestinationsStringNavType },
            navArgument("selectedOptionIndex") { type = DestinationsIntNavType },
            navArgument("options") { type = DestinationsStringArrayNavType },
        )

    override val baseRoute: String = "dropdown_picker_screen"

    /**
     * The placeholder order here must match the segment order that invoke appends, or navigation
     * would bind each value to the wrong argument.
     */
    override val route: String = "$baseRoute/{tag}/{title}/{selectedOptionIndex}/{options}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Each segment comes from the matching nav type's serializeValue; only the two String
     * serializers are given the argument name as well as the value.
     */
    operator fun invoke(tag: String, title: String, selectedOptionIndex: Int, options: Array<String>): Direction = Direction(
            route = "$baseRoute" +
                "/${DestinationsStringNavType.serializeValue("tag", tag)}" +
                "/${DestinationsStringNavType.serializeValue("title", title)}" +
                "/${DestinationsIntNavType.serializeValue(selectedOptionIndex)}" +
                "/${DestinationsStringArrayNavType.serializeValue(options)}"
        )

    /**
     * Delegates to the field-by-field overload so that both entry points build the route the same
     * way.
     */
    override operator fun invoke(args: NavArgs): Direction = invoke(
        tag = args.tag,
        title = args.title,
        selectedOptionIndex = args.selectedOptionIndex,
        options = args.options
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring is positional over NavArgs' constructor order, so reordering its fields
        // would swap values silently, most easily the two Strings, tag and title.
        val (tag, title, selectedOptionIndex, options) = navArgs
        // The result type must be the same one the calling screen listens for, or the picked value
        // would not reach it.
        val _resultBackNavigator: ResultBackNavigator<DropdownPickerResult> = resultBackNavigator()
        DropdownPickerScreen(
            tag = tag,
            title = title,
            selectedIndex = selectedOptionIndex,
            options = options,
            backNavigator = _resultBackNavigator
        )
    }

    /**
     * Reads each argument in declaration order and throws on the first one that is absent, so a
     * route missing several arguments reports only the first.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val tag = DestinationsStringNavType.safeGet(bundle,"tag")
        if (tag == null) {
             throw RuntimeException("'tag' argument is mandatory, but was not present!")
         }
        val title = DestinationsStringNavType.safeGet(bundle,"title")
        if (title == null) {
             throw RuntimeException("'title' argument is mandatory, but was not present!")
         }
        val selectedOptionIndex = DestinationsIntNavType.safeGet(bundle,"selectedOptionIndex")
        if (selectedOptionIndex == null) {
             throw RuntimeException("'selectedOptionIndex' argument is mandatory, but was not present!")
         }
        val options = DestinationsStringArrayNavType.safeGet(bundle,"options")
        if (options == null) {
             throw RuntimeException("'options' argument is mandatory, but was not present!")
         }
        return NavArgs(
            tag = tag, 
            title = title, 
            selectedOptionIndex = selectedOptionIndex, 
            options = options
        )
    }

    /**
     * Mirrors the Bundle version, but reads the values through the nav types' get on the
     * SavedStateHandle, with the same mandatory checks and the same order.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val tag = DestinationsStringNavType.get(savedStateHandle, "tag")
        if (tag == null) {
             throw RuntimeException("'tag' argument is mandatory, but was not present!")
         }
        val title = DestinationsStringNavType.get(savedStateHandle, "title")
        if (title == null) {
             throw RuntimeException("'title' argument is mandatory, but was not present!")
         }
        val selectedOptionIndex = DestinationsIntNavType.get(savedStateHandle, "selectedOptionIndex")
        if (selectedOptionIndex == null) {
             throw RuntimeException("'selectedOptionIndex' argument is mandatory, but was not present!")
         }
        val options = DestinationsStringArrayNavType.get(savedStateHandle, "options")
        if (options == null) {
             throw RuntimeException("'options' argument is mandatory, but was not present!")
         }
        return NavArgs(
            tag = tag, 
            title = title, 
            selectedOptionIndex = selectedOptionIndex, 
            options = options
        )
    }

    /**
     * The field order sets the componentN order that Content relies on for destructuring.
     */
    data class NavArgs(
        val tag: String,
        val title: String,
        val selectedOptionIndex: Int,
        val options: Array<String>,
    )
}
