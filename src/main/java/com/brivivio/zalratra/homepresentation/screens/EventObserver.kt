/*
 * Turns home-screen UI events into navigation calls, snackbars and a notification permission
 * request. EventObserver is a FlowCollector, so a Flow of PctyUiEvent hands each value to emit,
 * which casts it to HomeViewModel.UiEvent and branches on its subtype. Every navigation branch
 * passes NavigationOptions with popUpTo set to the home screen route, and the snackbar branches
 * build their text through the held Context. The scope, navigator, snackbar host, permission state
 * and view model are fixed at construction and shared by all events.
 */
package com.brivivio.zalratra.homepresentation.screens

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionType
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.screens.destinations.HomeScreenDestination
import com.brivivio.zalratra.punch.screens.punchpager.PunchDestinationTo
import com.brivivio.zalratra.punch.screens.punchpager.PunchPagerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because the accompanist PermissionState and PermissionStatus types used
 * below are marked experimental.
 */
@OptIn(ExperimentalPermissionsApi::class)
class EventObserver(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val notificationPermission: PermissionState,
    private val viewModel: HomeViewModel
) : FlowCollector<PctyUiEvent> {
    /**
     * The event is not handled inline: emit launches a new coroutine in the given scope and
     * returns at once, so a slow branch does not hold up collection of the next event, and every
     * launched branch lives and dies with that scope.
     */
    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            // Unchecked cast, so any PctyUiEvent that is not a HomeViewModel.UiEvent throws
            // ClassCastException inside the launched coroutine; only the home view model's events
            // may be sent here.
            val event = value as HomeViewModel.UiEvent
            // Used as a statement, so a UiEvent subtype with no branch below is silently ignored;
            // RecentCelebration and LatestRecognition are split again by nested whens.
            when (event) {
                is HomeViewModel.UiEvent.ShowTasks -> {
                    // Every navigation below passes this same popUpTo option naming the home
                    // screen route, so all of them are treated alike with respect to the home
                    // entry.
                    navigator.navigate(
                        DestinationTo.Tasks.Overview,
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.ShowCommunityWithFilter -> {
                    // The args string is built by hand with the filter name dropped in as-is
                    // between double quotes; a filterName of birthdays gives {queryParams:
                    // {filters:"birthdays"}}.
                    navigator.navigate(
                        DestinationTo.Portals.Screen(
                            route = PortalRoute(
                                type = PortalPath.CommunityActivity
                            ),
                            args = "{queryParams: {filters:\"${event.filter.filterName}\"}}"
                        ),
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.ShowProfile -> {
                    navigator.navigate(
                        DestinationTo.Home.Profile,
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.ShowChat -> {
                    navigator.navigate(
                        DestinationTo.Chat.ChatList,
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.ShowPunchErrors -> {
                    // Both punch events open the same punch pager root and differ only in the page
                    // passed in, Errors here and Activity below.
                    navigator.navigate(
                        PunchDestinationTo.Root(PunchPagerViewModel.Page.Errors),
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.ShowPunchActivity -> {
                    navigator.navigate(
                        PunchDestinationTo.Root(PunchPagerViewModel.Page.Activity),
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.ShowOfflinePunchesSuccess -> {
                    // The three offline punch results map to one success and two failure
                    // snackbars, each with its own string resource from this module.
                    snackbarHostState.showPctySnackbar(
                        message = context.getString(R.string.home_screen_emergency_punches_success),
                        type = PctySnackbarType.Success
                    )
                }

                is HomeViewModel.UiEvent.ShowOfflinePunchesFailedRetry -> {
                    snackbarHostState.showPctySnackbar(
                        message = context.getString(R.string.home_screen_emergency_punches_failed_retry_later),
                        type = PctySnackbarType.Failure
                    )
                }

                is HomeViewModel.UiEvent.ShowOfflinePunchesFailed -> {
                    snackbarHostState.showPctySnackbar(
                        message = context.getString(R.string.home_screen_emergency_punches_failed),
                        type = PctySnackbarType.Failure
                    )
                }

                is HomeViewModel.UiEvent.ShowOfflinePunchesSkipped -> {
                    // The skipped case reads its message from the punch module's R class, not this
                    // module's.
                    snackbarHostState.showPctySnackbar(
                        message = context.getString(com.brivivio.zalratra.punch.R.string.punch_not_allowed_in_disconnected_mode),
                        type = PctySnackbarType.Failure
                    )
                }

                is HomeViewModel.UiEvent.Navigate -> {
                    // The view model supplies the destination itself, so this branch forwards
                    // whatever target it chose.
                    navigator.navigate(
                        event.destination,
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.GiveImpression -> {
                    navigator.navigate(
                        DestinationTo.Portals.Screen(
                            route = PortalRoute(
                                type = PortalPath.AwardImpressions
                            )
                        ),
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.ShowImpressionDetail -> {
                    // The detail screen receives the event's args object unchanged.
                    navigator.navigate(
                        DestinationTo.Home.ImpressionDetail(event.args),
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.ShowAnnouncementDetail -> {
                    // Announcements always use the fixed portal type announcement, while
                    // celebrations below take theirs from the event's type.portalType.
                    navigator.navigate(
                        DestinationTo.Community.communityActivityDetail(
                            type = "announcement",
                            id = event.id
                        ),
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.ShowCelebrationDetail -> {
                    navigator.navigate(
                        DestinationTo.Community.communityActivityDetail(
                            type = event.type.portalType,
                            id = event.id
                        ),
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.RecentCelebration -> {
                    when (event) {
                        is HomeViewModel.UiEvent.RecentCelebration.ViewAll -> {
                            navigator.navigate(
                                DestinationTo.RecognitionAndRewards.RecentCelebrations,
                                navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                            )
                        }

                        is HomeViewModel.UiEvent.RecentCelebration.ShowDetail -> {
                            // Here the recognition type is set to Celebration; the
                            // LatestRecognition detail below passes only the id and leaves
                            // recognitionType at the nav args default.
                            navigator.navigate(
                                DestinationTo.RecognitionAndRewards.RecognitionDetail(
                                    RecognitionDetailNavArgs(
                                        recognitionType = RecognitionType.Celebration,
                                        recognitionId = event.recognitionId
                                    )
                                ),
                                navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                            )
                        }
                    }
                }

                is HomeViewModel.UiEvent.ShowQuickChipsSettings -> {
                    navigator.navigate(
                        DestinationTo.Home.QuickActionsSettings,
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.ShowAllImpressions -> {
                    navigator.navigate(
                        DestinationTo.Portals.Screen(
                            route = PortalRoute(
                                type = PortalPath.ImpressionList
                            )
                        ),
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }

                is HomeViewModel.UiEvent.LatestRecognition -> {
                    when (event) {
                        is HomeViewModel.UiEvent.LatestRecognition.Give -> {
                            // Opened with no arguments, so any defaults of GiveRecognition apply.
                            navigator.navigate(
                                DestinationTo.RecognitionAndRewards.GiveRecognition(),
                                navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                            )
                        }

                        is HomeViewModel.UiEvent.LatestRecognition.ShowDetail -> {
                            navigator.navigate(
                                DestinationTo.RecognitionAndRewards.RecognitionDetail(
                                    RecognitionDetailNavArgs(
                                        recognitionId = event.recognitionId
                                    )
                                ),
                                navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                            )
                        }

                        is HomeViewModel.UiEvent.LatestRecognition.ViewAll -> {
                            navigator.navigate(
                                DestinationTo.RecognitionAndRewards.Root,
                                navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                            )
                        }
                    }
                }

                is HomeViewModel.UiEvent.RequestNotificationPermissions -> {
                    // Permission is denied and can still be requested without a rationale
                    if (notificationPermission.status is PermissionStatus.Denied &&
                        !(notificationPermission.status as PermissionStatus.Denied).shouldShowRationale
                    ) {
                        // If the permission is already granted, or a rationale should be shown
                        // first, the event does nothing; otherwise the system dialog is launched
                        // and only then is the view model told a request was made.
                        notificationPermission.launchPermissionRequest()
                        viewModel.onNotificationPermissionRequest()
                    }
                }

                is HomeViewModel.UiEvent.ShowSnackBar -> {
                    // The event carries its own snackbar type and text, and the text is resolved
                    // to a string here with the held Context.
                    snackbarHostState.showPctySnackbar(
                        message = event.text.asString(context),
                        type = event.type
                    )
                }

                is HomeViewModel.UiEvent.ShowTaxForm -> {
                    // The tax form is not opened directly: navigation goes to the security area
                    // container, whose nav args carry the PayTax portal screen as the destination
                    // to open after security.
                    navigator.navigate(
                        DestinationTo.SecurityArea.Container(
                            SecurityRedirectNavArgs(
                                destinationAfterSecurity = DestinationTo.Portals.Screen(
                                    route = PortalRoute(
                                        type = PortalPath.PayTax
                                    )
                                )
                            )
                        ),
                        navigationOptions = NavigationOptions(popUpTo = HomeScreenDestination.route)
                    )
                }
            }
        }
    }
}
