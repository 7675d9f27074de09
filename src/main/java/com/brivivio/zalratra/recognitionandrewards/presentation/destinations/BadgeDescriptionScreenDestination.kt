/*
 * Declares the bottom-sheet destination that shows a badge's title and description, with an
 * optional image given by URL or GUID. invoke serializes the four values into a route with two
 * required path segments and two optional query parameters. arguments declares the same names, so
 * the navigation library can parse them back. Content reads the parsed NavArgs, looks up a
 * ScreenNavigator from the dependency container and passes everything to BadgeDescriptionScreen.
 * The two argsFrom overloads rebuild NavArgs from a Bundle or a SavedStateHandle.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.badgedescription.BadgeDescriptionScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object BadgeDescriptionScreenDestination :
    RecognitionandrewardsTypedDestination<BadgeDescriptionScreenDestination.NavArgs> {
    override val baseRoute: String = "badge_description_screen"

    /**
     * title and description sit in the path, so both are required. imageUrl and imageGuid are
     * query parameters, which matches their nullable = true declarations in arguments.
     */
    override val route: String =
        "badge_description_screen/{title}/{description}?imageUrl={imageUrl}&imageGuid={imageGuid}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.title,
        navArgs.description, navArgs.imageUrl, navArgs.imageGuid)

    /**
     * Each value is serialized with DestinationsStringNavType under its own argument name. For
     * example, title "Star" and description "Top helper" with both images null give
     * badge_description_screen/, the two serialized strings separated by /, then ?imageUrl= and
     * &imageGuid= each followed by the serialized null.
     */
    public operator fun invoke(
        title: String,
        description: String,
        imageUrl: String?,
        imageGuid: String?,
    ): Direction =
        Direction("badge_description_screen/" +
            DestinationsStringNavType.serializeValue("title", title) + "/" +
            DestinationsStringNavType.serializeValue("description", description) + "?imageUrl=" +
            DestinationsStringNavType.serializeValue("imageUrl", imageUrl) + "&imageGuid=" +
            DestinationsStringNavType.serializeValue("imageGuid", imageGuid))

    /**
     * Names must agree with the placeholders in route, and only the two image arguments accept
     * null.
     */
    override val arguments: List<NamedNavArgument> = listOf(
            navArgument("title") {
                type = DestinationsStringNavType
            },navArgument("description") {
                type = DestinationsStringNavType
            },navArgument("imageUrl") {
                type = DestinationsStringNavType
                nullable = true
            },navArgument("imageGuid") {
                type = DestinationsStringNavType
                nullable = true
            },
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // require looks up the ScreenNavigator in this container and fails when none is available,
        // so the navigator must be supplied before this screen is shown.
        val dependencyContainer = buildDependencies()
        val title: String = navArgs.title
        val description: String = navArgs.description
        val imageUrl: String?  = navArgs.imageUrl
        val imageGuid: String?  = navArgs.imageGuid
        val navigator = dependencyContainer.require<ScreenNavigator>()
        BadgeDescriptionScreen(
            navigator,
            title,
            description,
            imageUrl,
            imageGuid,
        )
    }

    /**
     * Only title and description are checked here. A missing imageUrl or imageGuid stays null
     * instead of throwing.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val title: String = DestinationsStringNavType.safeGet(bundle, "title")
                                ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
        val description: String = DestinationsStringNavType.safeGet(bundle, "description")
                                ?: throw RuntimeException("'description' argument is mandatory, but was not present!")
        val imageUrl: String? = DestinationsStringNavType.safeGet(bundle, "imageUrl")
        val imageGuid: String? = DestinationsStringNavType.safeGet(bundle, "imageGuid")
        return NavArgs(
            title,
            description,
            imageUrl,
            imageGuid,
        )
    }

    /**
     * Mirrors the Bundle overload with the same keys and the same required/optional split, but
     * reads from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val title: String = DestinationsStringNavType.get(savedStateHandle, "title")
                                ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
        val description: String = DestinationsStringNavType.get(savedStateHandle, "description")
                                ?: throw RuntimeException("'description' argument is mandatory, but was not present!")
        val imageUrl: String? = DestinationsStringNavType.get(savedStateHandle, "imageUrl")
        val imageGuid: String? = DestinationsStringNavType.get(savedStateHandle, "imageGuid")
        return NavArgs(
            title,
            description,
            imageUrl,
            imageGuid,
        )
    }

    /**
     * Holds the parsed arguments that Content reads through navArgs and that both argsFrom
     * overloads return. The image fields are null when the caller passed none.
     */
    public data class NavArgs(
        public val title: String,
        public val description: String,
        public val imageUrl: String?,
        public val imageGuid: String?,
    )
}
