/*
 * Defines the navigation destination for the login web view screen. The route template carries
 * loginUrl and loginType as path segments and loginSessionId as a query parameter. invoke fills
 * that template to build a Direction, arguments tells the navigation library how each placeholder
 * is typed, and the argsFrom overloads read the values back into NavArgs. Content then passes
 * those values to LoginWebViewScreen, together with callbacks taken from the destination's
 * dependency container.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.loginpresentation.login.LoginWebViewScreen
import com.brivivio.zalratra.loginpresentation.navtype.loginTypeEnumNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object LoginWebViewScreenDestination : LoginTypedDestination<LoginWebViewScreenDestination.NavArgs> {
    /**
     * The placeholder names here must match the keys used by arguments, argsFrom and invoke.
     * loginSessionId is a query parameter, so it is the only value that can be left out.
     */
    override val route =
        "login_web_view_screen/{loginUrl}/{loginType}?loginSessionId={loginSessionId}"
    override val baseRoute = "login_web_view_screen"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructuring follows the order in which NavArgs declares its fields. Reordering the
        // String fields there would silently swap loginUrl and loginSessionId here.
        val (loginUrl, loginSessionId, loginType) = navArgs

        // Each require() call is resolved from the container by the type that the matching
        // parameter expects.
        LoginWebViewScreen(
            loginUrl = loginUrl,
            redirectUrl = loginSessionId,
            loginType = loginType,
            onNavigateUpRequest = dependenciesContainer.require(),
            navigateToNextScreen = dependenciesContainer.require(),
            popUpToLoginWithErrorMessage = dependenciesContainer.require(),
            navigateToLoginWithMessage = dependenciesContainer.require()
        )
    }

    data class NavArgs(
        val loginUrl: String,
        val loginSessionId: String?,
        val loginType: LoginType
    )

    /**
     * Segments are written in the template's order. For example, (url, id, type) yields
     * baseRoute/url/type?loginSessionId=id, with each value serialized first. A null
     * loginSessionId is passed to the serializer unchanged.
     */
    operator fun invoke(loginUrl: String, loginSessionId: String?, loginType: LoginType): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("loginUrl", loginUrl)}" +
            "/${loginTypeEnumNavType.serializeValue(loginType)}" +
            "?loginSessionId=${DestinationsStringNavType.serializeValue("loginSessionId", loginSessionId)}"
    )

    override fun invoke(navArgs: NavArgs): Direction = invoke(
        navArgs.loginUrl,
        navArgs.loginSessionId,
        navArgs.loginType
    )

    /**
     * A missing loginUrl or loginType throws a RuntimeException, while loginSessionId may come
     * back null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            loginUrl = DestinationsStringNavType.safeGet(bundle,"loginUrl") ?: throw RuntimeException("'loginUrl' argument is mandatory, but was not present!"),
            loginSessionId = DestinationsStringNavType.safeGet(bundle,"loginSessionId"),
            loginType = loginTypeEnumNavType.safeGet(bundle,"loginType") ?: throw RuntimeException("'loginType' argument is mandatory, but was not present!")
        )
    }

    /**
     * Follows the same rules as the Bundle overload but reads from the SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            loginUrl = DestinationsStringNavType.get(savedStateHandle,"loginUrl") ?: throw RuntimeException("'loginUrl' argument is mandatory, but was not present!"),
            loginSessionId = DestinationsStringNavType.get(savedStateHandle,"loginSessionId"),
            loginType = loginTypeEnumNavType.get(savedStateHandle,"loginType") ?: throw RuntimeException("'loginType' argument is mandatory, but was not present!")
        )
    }

    override val arguments: List<NamedNavArgument>
        get() {
            return listOf(
                navArgument("loginUrl") {
                    type = DestinationsStringNavType
                },
                navArgument("loginSessionId") {
                    type = DestinationsStringNavType
                    // Allows loginSessionId to be null, which matches its String? type in NavArgs.
                    nullable = true
                },
                navArgument("loginType") {
                    type = loginTypeEnumNavType
                }
            )
    }
}
