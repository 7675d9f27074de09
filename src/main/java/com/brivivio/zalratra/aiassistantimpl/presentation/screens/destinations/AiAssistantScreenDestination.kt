/*
 * Declares the AI assistant screen as a navigation destination with three optional query
 * arguments. It builds routes to the screen and reads the arguments back into NavArgs. invoke
 * writes each value into the query string through its nav type. argsFrom reads the values back
 * from a Bundle or a SavedStateHandle with the same nav types and keys. Content destructures
 * navArgs and hands the values to AiAssistantScreen, together with a navigator and a recipient for
 * feedback results. The keys launchContext, productType and productTypeDetail must match in the
 * route, arguments, invoke and both argsFrom methods.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantFeedbackResult
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantScreen
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.navtype.aiAssistantLaunchContextEnumNavType
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AiAssistantScreenDestination :
    AiassistantTypedDestination<AiAssistantScreenDestination.NavArgs> {
    /**
     * Route template: each placeholder in braces is filled from the query parameter of the same
     * name declared in arguments.
     */
    override val route =
        "ai_assistant_screen?launchContext={launchContext}&productType={productType}&productTypeDetail={productTypeDetail}"

    /**
     * Serves as the prefix that invoke extends with the serialized query string.
     */
    override val baseRoute =
        "ai_assistant_screen"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("launchContext") {
                nullable = true
                // Custom nav type that converts the launch context enum to and from its route
                // form.
                type = aiAssistantLaunchContextEnumNavType
            },
            navArgument("productType") {
                // A null default means a missing productType query value arrives as null.
                defaultValue = null
                nullable = true
                type = DestinationsStringNavType
            },
            navArgument("productTypeDetail") {
                defaultValue = null
                nullable = true
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructuring follows NavArgs component order, so reordering its fields would silently
        // swap these values.
        val (launchContext: AiAssistantLaunchContext?, productType: String?, productTypeDetail: String?) = navArgs
        // The recipient lets the screen receive an AiAssistantFeedbackResult sent back from the
        // feedback destination.
        AiAssistantScreen(
            dependencyContainer.require<ScreenNavigator>(),
            resultRecipient<AiAssistantFeedbackScreenDestination, AiAssistantFeedbackResult>(),
            launchContext = launchContext,
            productType = productType,
            productTypeDetail = productTypeDetail
        )
    }

    /**
     * All three keys are always appended, even for null values, e.g. invoke(ctx, "x") yields the
     * base route plus launchContext, productType and productTypeDetail, each serialized by its nav
     * type.
     */
    operator fun invoke(
        launchContext: AiAssistantLaunchContext?,
        productType: String? = null,
        productTypeDetail: String? = null,
    ): Direction {
        return Direction(
            route = baseRoute +
                "?launchContext=${aiAssistantLaunchContextEnumNavType.serializeValue(launchContext)}" +
                "&productType=${DestinationsStringNavType.serializeValue("productType", productType)}" +
                "&productTypeDetail=${
                    DestinationsStringNavType.serializeValue(
                        "productTypeDetail", productTypeDetail
                    )
                }"
        )
    }

    /**
     * Delegates to the field-wise overload, so both entry points build identical routes.
     */
    override operator fun invoke(navArgs: NavArgs) =
        invoke(navArgs.launchContext, navArgs.productType, navArgs.productTypeDetail)

    /**
     * Reads arguments from a possibly null Bundle through safeGet, keyed as declared in arguments.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            launchContext = aiAssistantLaunchContextEnumNavType.safeGet(bundle, "launchContext"),
            productType = DestinationsStringNavType.safeGet(bundle, "productType"),
            productTypeDetail = DestinationsStringNavType.safeGet(bundle, "productTypeDetail")
        )
    }

    /**
     * Reads from a SavedStateHandle using the same keys and nav types as the Bundle variant.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            launchContext = aiAssistantLaunchContextEnumNavType.get(
                savedStateHandle,
                "launchContext"
            ),
            productType = DestinationsStringNavType.get(savedStateHandle, "productType"),
            productTypeDetail = DestinationsStringNavType.get(savedStateHandle, "productTypeDetail")
        )
    }

    /**
     * Field order sets the destructuring order in Content; launchContext has no default, so
     * callers must pass it.
     */
    data class NavArgs(
        val launchContext: AiAssistantLaunchContext?,
        val productType: String? = null,
        val productTypeDetail: String? = null,
    )
}
