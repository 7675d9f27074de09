/*
 * Registers the Recognition and Rewards pager as a typed navigation destination with one optional
 * page argument. It builds the Direction for a page and reads the page back from a Bundle or a
 * SavedStateHandle. When composed, Content takes the page from navArgs and resolves the
 * ScreenNavigator and the direct deposit recipient from the dependency container. It then passes
 * the pager one result recipient per child screen, so results from detail, give, cash out,
 * catalog, people finder and the filter pickers come back here. The route pattern and invoke must
 * both use the "?page=" query form, or built directions won't match the registered route.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.peoplefinder.presentation.destinations.PeopleFinderScreenDestination
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterResult
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerResult
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.pageEnumNavType
import com.brivivio.zalratra.recognitionandrewards.presentation.root.Page
import com.brivivio.zalratra.recognitionandrewards.presentation.root.RecognitionAndRewardsPagerScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object RecognitionAndRewardsPagerScreenDestination : RecognitionandrewardsTypedDestination<RecognitionAndRewardsPagerScreenDestination.NavArgs> {
    /**
     * The default must match defaultValue in arguments, so omitting page opens the Recognition
     * page either way.
     */
    data class NavArgs(
	 val page: Page = Page.Recognition
    )

    override val baseRoute: String = "recognition_and_rewards_pager_screen"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("page") {
                // The same nav type parses the route value and serializes it in invoke, which
                // keeps the two directions in step.
                type = pageEnumNavType
                defaultValue = Page.Recognition
            }
        )

    /**
     * A query placeholder keeps page optional, so a bare baseRoute still matches and the default
     * applies.
     */
    override val route: String = "recognition_and_rewards_pager_screen" + "?page={page}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val (pageNav) = navArgs

        val navigator = dependenciesContainerBuilder.require<ScreenNavigator>()
        // Each recipient is keyed by a child destination and its result type; the type must match
        // what that screen sends back, e.g. String for the recognition detail and Boolean for give
        // recognition.
        RecognitionAndRewardsPagerScreen(
            navigator = navigator,
            peopleFinderResult = resultRecipient<PeopleFinderScreenDestination, PeopleFinderNavigationResult>(),
            // The direct deposit screen lives in a part above this one; the nav host's dependency
            // container hands its recipient in.
            directDepositResult = dependenciesContainerBuilder.require(),
            recognitionDeletionResult = resultRecipient<RecognitionDetailScreenDestination, String>(),
            giveRecognitionResult = resultRecipient<GiveRecognitionScreenDestination, Boolean>(),
            redeemRewardResult = resultRecipient<RewardsCashOutScreenDestination, Boolean>(),
            catalogRewardResult = resultRecipient<RewardsCatalogScreenDestination, Boolean>(),
            badgeFilterResultRecipient = resultRecipient<BadgeFilterScreenDestination, BadgeFilterResult>(),
            peopleGroupPickerResultRecipient = resultRecipient<PeopleGroupFilterPickerScreenDestination, RecognitionFilterOption.PeopleGroup>(),
            dateRangePickerResultRecipient = resultRecipient<DateRangeFilterPickerScreenDestination, DateRangePickerResult>(),
            page = pageNav,
        )
    }

    /**
     * Delegates to the page overload so both ways of building a direction give the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction =
        invoke(navArgs.page)

    /**
     * With no argument this yields "recognition_and_rewards_pager_screen?page=" followed by the
     * serialized Page.Recognition.
     */
    operator fun invoke(page: Page = Page.Recognition): Direction =
        Direction(baseRoute + "?page=" + pageEnumNavType.serializeValue(page))

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A page that can't be read raises a RuntimeException instead of falling back to the
        // default.
        val page = pageEnumNavType.safeGet(bundle, "page")
            ?: throw RuntimeException("'page' argument is not mandatory and not nullable but was not present!")
        return NavArgs(
            page = page
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        // Same lookup and failure rule as the Bundle overload; keep the two in step so both
        // sources give the same page.
        val page = pageEnumNavType.get(savedStateHandle, "page")
            ?: throw RuntimeException("'page' argument is not mandatory and not nullable but was not present!")
        return NavArgs(
            page = page
        )
    }
}
