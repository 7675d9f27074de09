/*
 * Declares the bottom-sheet destination that shows a list of attachment options and returns the
 * chosen one to the previous screen. Callers build a Direction with invoke, which serializes the
 * array into the route's only path segment. On arrival, the same nav type decodes it back, either
 * through navArgs or through the argsFrom overloads. Content then passes the array and a result
 * navigator to AttachmentOptionsScreen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.presentation.components.AttachmentOptionsScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.attachmentOptionArrayNavType
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object AttachmentOptionsScreenDestination : RecognitionandrewardsTypedDestination<AttachmentOptionsScreenDestination.NavArgs> {
    override val baseRoute: String = "attachment_options_screen"

    /**
     * The {attachmentOptions} placeholder must match the name declared in arguments and the keys
     * read by argsFrom, because the serialized array is substituted there.
     */
    override val route: String = "attachment_options_screen/{attachmentOptions}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.attachmentOptions)

    /**
     * Appends the serialized array directly after the base route so the path fits route's single
     * segment. It uses attachmentOptionArrayNavType, the same type that reads the value back.
     */
    public operator fun invoke(attachmentOptions: Array<AttachmentOption>): Direction =
        Direction("attachment_options_screen/" +
            attachmentOptionArrayNavType.serializeValue(attachmentOptions))

    /**
     * Registering the custom nav type lets the navigation library decode the path segment into an
     * Array<AttachmentOption> when the route matches.
     */
    override val arguments: List<NamedNavArgument> = listOf(
            navArgument("attachmentOptions") {
                type = attachmentOptionArrayNavType
            },
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val attachmentOptions: Array<AttachmentOption> = navArgs.attachmentOptions
        // The cast assumes the provided scope is a DestinationScopeWithNoDependencies, and any
        // other scope type throws ClassCastException.
        with(this as DestinationScopeWithNoDependencies<NavArgs>) {
            // AttachmentOption is the type the previous screen receives when this sheet navigates
            // back with a result.
            val result: ResultBackNavigator<AttachmentOption> = resultBackNavigator<AttachmentOption>()
            AttachmentOptionsScreen(
                attachmentOptions,
                result,
            )
        }
    }

    /**
     * Throws RuntimeException when no value is found under the key, so this screen cannot open
     * without its options.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val attachmentOptions: Array<AttachmentOption> =
            attachmentOptionArrayNavType.safeGet(bundle, "attachmentOptions")
                ?: throw RuntimeException("'attachmentOptions' argument is mandatory, but was not present!")
        return NavArgs(attachmentOptions)
    }

    /**
     * Mirrors the Bundle overload with the same key and failure, but reads from a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val attachmentOptions: Array<AttachmentOption> =
            attachmentOptionArrayNavType.get(savedStateHandle, "attachmentOptions")
                ?: throw RuntimeException("'attachmentOptions' argument is mandatory, but was not present!")
        return NavArgs(attachmentOptions)
    }

    public data class NavArgs(
        public val attachmentOptions: Array<AttachmentOption>,
    )
}
