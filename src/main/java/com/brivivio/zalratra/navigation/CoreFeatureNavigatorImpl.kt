/*
 * Resolves the app's abstract Destination values into compose-destinations Direction objects, and
 * reports which screens show the bottom navigation bar. direction dispatches on the destination's
 * type. Most cases go to that feature's router object, a few screens are built directly, and the
 * punch case first queries a use case to choose between two routers. navigate hands each request
 * to the ScreenNavigator overload, together with a predicate that itself calls direction. The
 * bottom-bar set is built once from the Home graph plus a fixed list of screens, and after that it
 * is only read.
 */
package com.brivivio.zalratra.navigation

import androidx.navigation.NavController
import com.brivivio.zalratra.aiassistantimpl.presentation.AiAssistantRouter
import com.brivivio.zalratra.obdavia.destinations.ObdaviaHomeScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaProfileScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaScreenDestination
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaRouter
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.CalendarScreenDestination
import com.brivivio.zalratra.chatimpl.presentation.ChatRouter
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatListScreenDestination
import com.brivivio.zalratra.companylinksimpl.presentation.navigation.CompanyLinksRouter
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreensSetupProvider
import com.brivivio.zalratra.corepresentation.navigation.baseRoute
import com.brivivio.zalratra.corepresentation.screens.CoreRouter
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations.LandingScreenDestination
import com.brivivio.zalratra.emojipicker.presentation.navigation.EmojiPickerRouter
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeNavGraph
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeRouter
import com.brivivio.zalratra.homeimpl.presentation.screens.WebViewRouter
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.HomeScreenDestination
import com.brivivio.zalratra.menuimpl.presentation.destinations.MenuScreenDestination
import com.brivivio.zalratra.notificationsimpl.presentation.NotificationsRouter
import com.brivivio.zalratra.notificationsimpl.presentation.destinations.NotificationListScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollHomeScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollRouter
import com.brivivio.zalratra.peoplefinder.navigation.PeopleFinderRouter
import com.brivivio.zalratra.portalspresentation.PortalsRouter
import com.brivivio.zalratra.portalspresentation.screens.destinations.PayScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PeopleScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.ProfileRouter
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.ProfileScreenDestination
import com.brivivio.zalratra.punchimpl.screens.PunchRouter
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchPagerScreenDestination
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2impl.screens.PunchV2Router
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionAndRewardsPagerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.navigation.RecognitionAndRewardsRouter
import com.brivivio.zalratra.retirementimpl.presentation.navigation.RetirementRouter
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.ContributionDetailScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.ContributionHistoryScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.RetirementHomeScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.presentation.navigation.RetirementNativeRouter
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.VestwellScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.DashboardScreenDestination
import com.brivivio.zalratra.searchimpl.presentation.destinations.SearchScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.navigation.SecurityAreaRouter
import com.brivivio.zalratra.securitysettingsimpl.presentation.destinations.SecuritySettingsScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordHomeScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordTeamScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.TasksRouter
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TimeCardScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navigation.TimeCardManagementRouter
import com.brivivio.zalratra.videohubimpl.presentation.screens.destinations.VideoHubScreenDestination
import com.brivivio.zalratra.workflows.presentation.navigation.WorkflowsRouter
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.coroutines.runBlocking

/**
 * Holds the NavController exposed through ScreenNavigator. screensSetupProvider is read only while
 * the bottom-bar set is built at construction, and the punch use case is called again on each
 * Punch resolution.
 */
internal class CoreFeatureNavigatorImpl(
    override val navController: NavController,
    private val screensSetupProvider: ScreensSetupProvider,
    private val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase,
) : ScreenNavigator {
    /**
     * Built once when the instance is created, so later changes to darkScreensWithoutBottomBar are
     * not picked up. A Home graph destination qualifies unless it is styled as a bottom sheet or
     * is listed as a dark screen without a bar. For example, a Home route shown as a bottom sheet
     * is left out even if nothing else excludes it. The explicit list then adds feature screens
     * from outside that graph, and toSet drops any destination that appears in both parts.
     */
    private val screensWithBottomBar: Set<DestinationSpec<*>> = (
        HomeNavGraph.destinationsByRoute.values
            .filter { destination ->
                destination.style !is DestinationStyleBottomSheet && destination !in screensSetupProvider.darkScreensWithoutBottomBar
            } + listOf<DestinationSpec<*>>(
            ObdaviaScreenDestination,
            ObdaviaHomeScreenDestination,
            ObdaviaProfileScreenDestination,
            CalendarScreenDestination,
            PeopleScreenDestination,
            PayScreenDestination,
            NotificationListScreenDestination,
            PayrollHomeScreenDestination,
            PortalScreenDestination,
            PunchPagerScreenDestination,
            ChatListScreenDestination,
            RecognitionAndRewardsPagerScreenDestination,
            TimeCardScreenDestination,
            ProfileScreenDestination,
            ContributionDetailScreenDestination,
            ContributionHistoryScreenDestination,
            RetirementHomeScreenDestination,
            VestwellScreenDestination,
            DashboardScreenDestination,
            SearchScreenDestination,
        )
        ).toSet()

    /**
     * Passes destination and options through unchanged to the overload from ScreenNavigator, and a
     * null options value is forwarded as is.
     */
    override fun navigate(
        destination: Destination,
        options: NavigationOptions?,
    ) {
        // The predicate resolves the destination with direction and yields true only when the
        // resulting route does not begin with the portal screen's base route, so a destination
        // that maps to PortalScreenDestination yields false. Because it calls direction, checking
        // a Punch destination also runs the blocking use-case query.
        navigate(destination, options) { !direction(it).route.startsWith(PortalScreenDestination.route.baseRoute()) }
    }

    /**
     * Direction lookup is delegated to each feature's router. Menu.Root, Scheduling, MyTeam,
     * EmployeeWageAccess and Search always map to a fixed screen, and any arguments they carry are
     * ignored. Onboarding, and any destination without a router here, cannot be reached from here
     * and falls back to Home.
     */
    override fun direction(destination: Destination): Direction =
        when (destination) {
            is DestinationTo.Obdavia -> ObdaviaRouter.direction(destination)
            is DestinationTo.Chat -> ChatRouter.direction(destination)
            is DestinationTo.AiAssistant -> AiAssistantRouter.direction(destination)
            is DestinationTo.Core -> CoreRouter.direction(destination)
            is DestinationTo.EmojiPicker -> EmojiPickerRouter.direction(destination)
            is DestinationTo.Home -> HomeRouter.direction(destination)
            is DestinationTo.InAppReview -> InAppReviewRouter.direction(destination)
            is DestinationTo.Menu.Root -> MenuScreenDestination
            is DestinationTo.Notifications -> NotificationsRouter.direction(destination)
            is DestinationTo.Payroll -> PayrollRouter.direction(destination)
            is DestinationTo.PeopleFinder -> PeopleFinderRouter.direction(destination)
            is DestinationTo.Portals -> PortalsRouter.direction(destination)
            is DestinationTo.Profile -> ProfileRouter.direction(destination)
            is DestinationTo.Punch -> {
                // runBlocking blocks the calling thread until the suspending use case finishes,
                // and any exception it throws propagates out of direction. The flag is fetched
                // fresh on every Punch resolution and is never cached here.
                val isAsyncPunchEnabled = runBlocking {
                    isAsyncPunchEnabledUseCase.invoke()
                }

                // PunchFailure always takes the V2 router, whatever the flag says. Every other
                // Punch destination goes to V2 only when the flag is true.
                if (destination is DestinationTo.Punch.PunchFailure || isAsyncPunchEnabled) {
                    PunchV2Router.direction(destination)
                } else {
                    // Reached only for non-failure Punch destinations while the async flag is
                    // false.
                    PunchRouter.direction(destination)
                }
            }

            is DestinationTo.RecognitionAndRewards -> RecognitionAndRewardsRouter.direction(destination)
            is DestinationTo.Retirement -> RetirementRouter.direction(destination)
            is DestinationTo.RetirementNative -> RetirementNativeRouter.direction(destination)
            is DestinationTo.SecurityArea -> SecurityAreaRouter.direction(destination)
            is DestinationTo.Tasks -> TasksRouter.direction(destination)
            is DestinationTo.VideoHub -> VideoHubScreenDestination((destination as DestinationTo.VideoHub.Root).navArgs)
            is DestinationTo.WebView -> WebViewRouter.direction(destination)
            is DestinationTo.Workflows -> WorkflowsRouter.direction(destination)
            is DestinationTo.TimeCardManagement -> TimeCardManagementRouter.direction(destination)
            is DestinationTo.Onboarding -> returnUnhandledNavigationDirection()
            is DestinationTo.CompanyLinks -> CompanyLinksRouter.direction(destination)
            is DestinationTo.Scheduling -> DashboardScreenDestination
            is DestinationTo.CalendarNative -> CalendarScreenDestination(destination.navArgs)
            is DestinationTo.SecuritySettings -> SecuritySettingsScreenDestination(destination.navArgs)
            is DestinationTo.SingleEmployeeRecord.MyTeam -> SingleEmployeeRecordTeamScreenDestination
            is DestinationTo.SingleEmployeeRecord.PersonRecord -> SingleEmployeeRecordHomeScreenDestination(destination.navArgs)
            is DestinationTo.EmployeeWageAccess -> LandingScreenDestination
            is DestinationTo.Search -> SearchScreenDestination
            else -> returnUnhandledNavigationDirection()
        }

    /**
     * Shared by the Onboarding branch and the catch-all else branch, so any Destination type
     * without a case above ends up here rather than throwing.
     */
    private fun returnUnhandledNavigationDirection(): Direction {
        // The same fixed message and Notifications category are logged whichever of the two
        // branches called this.
        Logger.error(
            message = "CoreFeatureNavigatorImpl#direction, Navigating from core to Onboarding is not possible",
            category = LogCategory.Notifications,
        )
        // A new Home direction built with its default arguments, so an unmatched destination still
        // resolves to a real screen.
        return HomeScreenDestination()
    }

    /**
     * Returns the same precomputed set on every read; nothing in this class rebuilds it.
     */
    override val bottomNavigationBarDestinations: Set<DestinationSpec<*>>
        get() = screensWithBottomBar
}
