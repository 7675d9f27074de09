/*
 * Connects the route pattern, the declared argument, the Direction builders and the two argsFrom
 * readers through one shared key, "parameters". The same key appears in five places here and must
 * stay identical in all of them, or arguments are lost between navigating and reading. Content
 * pulls the navigator from the destination's dependencies and hands the screen a result navigator
 * typed to EmojiItemUi.
 */
package com.brivivio.zalratra.emojipicker.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.emojipicker.presentation.EmojiPickerScreen
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.emojipicker.presentation.navigation.EmojiPickerType
import com.brivivio.zalratra.emojipicker.presentation.navtype.emojiPickerTypeEnumNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * The emoji picker. Its one argument, the picker type, is optional and travels as a query
 * parameter; the picked emoji goes back as an [EmojiItemUi].
 */
object EmojiPickerScreenDestination : DestinationSpec<EmojiPickerScreenDestination.NavArgs> {

    override val baseRoute = "emoji_picker_screen"

    /**
     * The argument sits after "?" as a query parameter rather than in the path, which is what lets
     * it be left out.
     */
    override val route = "$baseRoute?parameters={parameters}"

    override val style: DestinationStyle = DestinationStyle.Default

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = emojiPickerTypeEnumNavType
                // Nullable lets the route resolve without the query parameter, and the argument
                // then reads back as null.
                nullable = true
            },
        )

    /**
     * Builds the concrete route by putting the serialized type into the same query key that the
     * route pattern declares.
     */
    operator fun invoke(parameters: EmojiPickerType? = null): Direction {
        return Direction(
            "$baseRoute?parameters=${emojiPickerTypeEnumNavType.serializeValue(parameters)}"
        )
    }

    /**
     * Delegates to the builder above, so both entry points produce identical routes.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // require throws if no ScreenNavigator was supplied among the destination's dependencies.
        val navigator = buildDependencies().require<ScreenNavigator>()
        EmojiPickerScreen(
            navigator = navigator,
            resultNavigator = resultBackNavigator<EmojiItemUi>(),
            parameters = navArgs.parameters,
        )
    }

    /**
     * Both argsFrom overloads read the same key with the same nav type, so NavArgs match whichever
     * source navigation hands in.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            parameters = emojiPickerTypeEnumNavType.safeGet(bundle, "parameters"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            parameters = emojiPickerTypeEnumNavType.get(savedStateHandle, "parameters"),
        )
    }

    data class NavArgs(
        val parameters: EmojiPickerType? = null,
    )
}
