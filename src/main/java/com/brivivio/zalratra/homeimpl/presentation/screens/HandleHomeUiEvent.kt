/*
 * Turns one event from the home screen's view model into a side effect in the Compose layer: a
 * navigation, a snackbar, a notification permission request or an animation. The caller supplies
 * the navigator, snackbar host, context, permission state, view model and animatable. The function
 * does no work of its own beyond choosing a branch. It is suspend because the snackbar helper and
 * Animatable.animateTo are awaited here. Every navigation passes options whose parent route is the
 * home screen destination.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.material.SnackbarHostState
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionType
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import com.brivivio.zalratra.corepresentation.permissions.PermissionsUtils
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.HomeScreenDestination

// Options used for every navigation started from the home screen; a new instance each time.
private val defaultNavigationOptions: NavigationOptions
    get() = NavigationOptions(parentRoute = HomeScreenDestination.route)

/**
 * Each call handles exactly one event and returns once the chosen action's call returns. For the
 * animation branch, that is only after the animation ends or is cancelled.
 */
internal suspend fun handleHomeUiEvent(
    event: PctyUiEvent,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    notificationPermission: PermissionState,
    viewModel: HomeViewModel,
    promotedContentAnimation: Animatable<Float, *>,
) {
    // The cast is checked at run time: a PctyUiEvent that is not a HomeViewModel.UiEvent throws
    // ClassCastException before any branch runs, so only home events may be routed here.
    when (val uiEvent = event as HomeViewModel.UiEvent) {
        is HomeViewModel.UiEvent.ShowTasks -> {
            navigator.navigate(DestinationTo.Tasks.Overview, defaultNavigationOptions)
        }

        is HomeViewModel.UiEvent.RequestTimeOff -> {
            // Time off request and balance open portal screens identified only by their
            // PortalPath, with no extra parameters.
            navigator.navigate(
                DestinationTo.Portals.Screen(PortalRoute(PortalPath.TimeOffRequests)),
                defaultNavigationOptions,
            )
        }

        is HomeViewModel.UiEvent.ShowTimeOffBalance -> {
            navigator.navigate(
                DestinationTo.Portals.Screen(PortalRoute(PortalPath.TimeOffBalance)),
                defaultNavigationOptions,
            )
        }

        is HomeViewModel.UiEvent.ShowCommunityWithFilter -> {
            // The filter name is spliced into a query string for the portal screen; for a
            // filterName of Birthdays the second argument becomes {queryParams:
            // {filters:"Birthdays"}}.
            navigator.navigate(
                DestinationTo.Portals.Screen(
                    PortalRoute(PortalPath.CommunityActivity),
                    "{queryParams: {filters:\"${uiEvent.filter.filterName}\"}}",
                ),
                defaultNavigationOptions,
            )
        }

        is HomeViewModel.UiEvent.ShowProfile -> {
            navigator.navigate(DestinationTo.Profile.Root, defaultNavigationOptions)
        }

        is HomeViewModel.UiEvent.ShowChat -> {
            navigator.navigate(DestinationTo.Chat.ChatList, defaultNavigationOptions)
        }

        is HomeViewModel.UiEvent.ShowAiAssistant -> {
            // The AI assistant is opened with the Home launch context so that destination can tell
            // it was started from this screen.
            navigator.navigate(
                DestinationTo.AiAssistant.Root.fromLaunchContext(AiAssistantLaunchContext.Home),
                defaultNavigationOptions,
            )
        }

        is HomeViewModel.UiEvent.ShowPunchErrors -> {
            navigator.navigate(DestinationTo.Punch.Errors, defaultNavigationOptions)
        }

        is HomeViewModel.UiEvent.ShowPunchActivity -> {
            navigator.navigate(DestinationTo.Punch.Activity, defaultNavigationOptions)
        }

        is HomeViewModel.UiEvent.ShowOfflinePunchesSuccess -> {
            // The four offline punch branches differ only in the string resource and the snackbar
            // type: success uses Success, and the other three use Failure.
            snackbarHostState.showLegacyPctySnackbar(
                message = context.getString(R.string.home_screen_emergency_punches_success),
                type = PctyLegacySnackbarType.Success,
            )
        }

        is HomeViewModel.UiEvent.ShowOfflinePunchesFailedRetry -> {
            snackbarHostState.showLegacyPctySnackbar(
                message = context.getString(R.string.home_screen_emergency_punches_failed_retry_later),
                type = PctyLegacySnackbarType.Failure,
            )
        }

        is HomeViewModel.UiEvent.ShowOfflinePunchesFailed -> {
            snackbarHostState.showLegacyPctySnackbar(
                message = context.getString(R.string.home_screen_emergency_punches_failed),
                type = PctyLegacySnackbarType.Failure,
            )
        }

        is HomeViewModel.UiEvent.ShowOfflinePunchesSkipped -> {
            // This message comes from the punch module's resources, not the home module's R, so it
            // must stay qualified with that package.
            snackbarHostState.showLegacyPctySnackbar(
                message = context.getString(com.brivivio.zalratra.punch.R.string.punch_not_allowed_in_disconnected_mode),
                type = PctyLegacySnackbarType.Failure,
            )
        }

        is HomeViewModel.UiEvent.Navigate -> {
            // The view model picks the destination itself; only the shared home navigation options
            // are added here.
            navigator.navigate(uiEvent.destination, defaultNavigationOptions)
        }

        is HomeViewModel.UiEvent.GiveImpression -> {
            navigator.navigate(
                DestinationTo.Portals.Screen(PortalRoute(PortalPath.AwardImpressions)),
                defaultNavigationOptions,
            )
        }

        is HomeViewModel.UiEvent.ShowImpressionDetail -> {
            navigator.navigate(
                DestinationTo.Home.ImpressionDetail(uiEvent.args),
                defaultNavigationOptions,
            )
        }

        is HomeViewModel.UiEvent.ShowAnnouncementDetail -> {
            // Announcements use the fixed type string announcement, while celebration details
            // below take their type from the event's portalType.
            navigator.navigate(
                DestinationTo.Community.communityActivityDetail(
                    type = "announcement",
                    id = uiEvent.id,
                ),
                defaultNavigationOptions,
            )
        }

        is HomeViewModel.UiEvent.ShowCelebrationDetail -> {
            navigator.navigate(
                DestinationTo.Community.communityActivityDetail(
                    type = uiEvent.type.portalType,
                    id = uiEvent.id,
                ),
                defaultNavigationOptions,
            )
        }

        is HomeViewModel.UiEvent.RecentCelebration -> {
            when (uiEvent) {
                is HomeViewModel.UiEvent.RecentCelebration.ShowDetail -> {
                    // Recent celebration details set recognitionType to Celebration explicitly,
                    // unlike the latest recognition detail below, which leaves
                    // RecognitionDetailNavArgs to its default type.
                    navigator.navigate(
                        DestinationTo.RecognitionAndRewards.RecognitionDetail(
                            RecognitionDetailNavArgs(
                                recognitionType = RecognitionType.Celebration,
                                recognitionId = uiEvent.recognitionId,
                            ),
                        ),
                        defaultNavigationOptions,
                    )
                }

                is HomeViewModel.UiEvent.RecentCelebration.ViewAll -> {
                    navigator.navigate(
                        DestinationTo.RecognitionAndRewards.RecentCelebrations,
                        defaultNavigationOptions,
                    )
                }
            }
        }

        is HomeViewModel.UiEvent.ShowQuickChipsSettings -> {
            navigator.navigate(DestinationTo.Home.QuickActionsSettings, defaultNavigationOptions)
        }

        is HomeViewModel.UiEvent.ShowAllImpressions -> {
            navigator.navigate(
                DestinationTo.Portals.Screen(PortalRoute(PortalPath.ImpressionList)),
                defaultNavigationOptions,
            )
        }

        is HomeViewModel.UiEvent.LatestRecognition -> {
            when (uiEvent) {
                is HomeViewModel.UiEvent.LatestRecognition.Give -> {
                    // Giving recognition from the latest recognition card passes no arguments, so
                    // no recipient is preset; the My Team branch below presets one.
                    navigator.navigate(
                        DestinationTo.RecognitionAndRewards.GiveRecognition(),
                        defaultNavigationOptions,
                    )
                }

                is HomeViewModel.UiEvent.LatestRecognition.ShowDetail -> {
                    navigator.navigate(
                        DestinationTo.RecognitionAndRewards.RecognitionDetail(
                            RecognitionDetailNavArgs(recognitionId = uiEvent.recognitionId),
                        ),
                        defaultNavigationOptions,
                    )
                }

                is HomeViewModel.UiEvent.LatestRecognition.ViewAll -> {
                    navigator.navigate(DestinationTo.RecognitionAndRewards.Root, defaultNavigationOptions)
                }
            }
        }

        is HomeViewModel.UiEvent.RequestNotificationPermissions -> {
            // The request is launched only when the PermissionsUtils helper reports a denied
            // status without need to show a rationale; in every other status this event does
            // nothing and the view model is not told.
            if (with(PermissionsUtils) { notificationPermission.status.isDeniedWithoutNeedToShowRationale() }) {
                notificationPermission.launchPermissionRequest()
                // The view model is informed after the system request has been launched; the grant
                // or denial result is not awaited here.
                viewModel.onNotificationPermissionRequest()
            }
        }

        is HomeViewModel.UiEvent.ShowSnackBar -> {
            // The message is resolved against the current context at display time, and the
            // snackbar type is taken from the event rather than fixed per branch.
            snackbarHostState.showLegacyPctySnackbar(
                message = uiEvent.text.asString(context),
                type = uiEvent.type,
            )
        }

        is HomeViewModel.UiEvent.ShowTaxForm -> {
            // The tax form is not opened directly: the security area container is opened with
            // redirect arguments that carry the PayTax portal screen as the target.
            navigator.navigate(
                DestinationTo.SecurityArea.Container(
                    navArgs = SecurityRedirectNavArgs(
                        DestinationTo.Portals.Screen(PortalRoute(PortalPath.PayTax)),
                    ),
                ),
                defaultNavigationOptions,
            )
        }

        is HomeViewModel.UiEvent.MyTeam -> {
            when (uiEvent) {
                is HomeViewModel.UiEvent.MyTeam.OpenMyTeam -> {
                    // Opening My Team needs no arguments, while the person record and recognition
                    // branches below take identifiers from the event.
                    navigator.navigate(DestinationTo.SingleEmployeeRecord.MyTeam, defaultNavigationOptions)
                }

                is HomeViewModel.UiEvent.MyTeam.OpenSingleEmployeeRecord -> {
                    // The identifiers are passed positionally as person, employee and company id,
                    // so this order must match the SingleEmployeeRecordNavArgs constructor.
                    navigator.navigate(
                        DestinationTo.SingleEmployeeRecord.PersonRecord(
                            SingleEmployeeRecordNavArgs(uiEvent.personId, uiEvent.employeeId, uiEvent.companyId),
                        ),
                        defaultNavigationOptions,
                    )
                }

                is HomeViewModel.UiEvent.MyTeam.GiveRecognition -> {
                    // The recipient is preset from the event: its employeeId, fullName and
                    // companyId fill the recognition arguments, with fullName mapped to
                    // employeeName.
                    navigator.navigate(
                        DestinationTo.RecognitionAndRewards.GiveRecognition(
                            GiveRecognitionNavArgs(
                                employeeId = uiEvent.employeeId,
                                employeeName = uiEvent.fullName,
                                companyId = uiEvent.companyId,
                            ),
                        ),
                        defaultNavigationOptions,
                    )
                }
            }
        }

        is HomeViewModel.UiEvent.AnimatePromotedContent -> {
            // Animates linearly from the animatable's current value to 2 over 1250 ms; starting
            // from 0 the value is 1 at about 625 ms. Calling animateTo again cancels any animation
            // still running on the same Animatable, and if the value is already 2 nothing visibly
            // changes.
            promotedContentAnimation.animateTo(
                targetValue = 2f,
                animationSpec = tween(durationMillis = 1250, easing = LinearEasing),
            )
        }
    }
}
