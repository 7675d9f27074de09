package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementsUiState
import com.brivivio.zalratra.homeimpl.domain.model.CalendarUiState
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationsUiState
import com.brivivio.zalratra.homeimpl.domain.model.GroupPostsUiState
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionsUiState
import com.brivivio.zalratra.homeimpl.domain.model.LatestRecognitionsUiState
import com.brivivio.zalratra.homeimpl.domain.model.MyTeamUiState
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentUiState
import com.brivivio.zalratra.homeimpl.domain.model.PunchUiState
import com.brivivio.zalratra.homeimpl.domain.model.PunchVersion
import com.brivivio.zalratra.homeimpl.domain.model.RetirementUiState
import com.brivivio.zalratra.homeimpl.domain.model.SocialCarouselUiState
import com.brivivio.zalratra.homeimpl.domain.model.TasksUiState
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffUiState
import com.brivivio.zalratra.homeimpl.domain.model.W2TaxFilingUiState
import com.brivivio.zalratra.homeimpl.presentation.components.MyTeamCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyAnnouncementsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyCelebrationsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyGroupPostsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyImpressionsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyRecentRecognitionCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctySocialCarousel
import com.brivivio.zalratra.homeimpl.presentation.components.PctyTimeOffCard
import com.brivivio.zalratra.homeimpl.presentation.components.TasksCard
import com.brivivio.zalratra.homeimpl.presentation.components.W2TaxFilingCallout
import com.brivivio.zalratra.homeimpl.presentation.components.calendarcard.CalendarCard
import com.brivivio.zalratra.punch.presentation.components.PunchCardProvider
import com.brivivio.zalratra.punchv2.presentation.components.PunchCardV2Provider
import com.brivivio.zalratra.retirementnative.presentation.RetirementCardProvider

/**
 * Builds the home feed as lazy-list entries: status rows first, then the account switch banner,
 * the skeleton and the cards in `cardItems` order. `promotedContentAnimation` is owned by the
 * caller and only passed through to the promoted content carousel.
 */
private fun LazyListScope.homeScreenListItems(
    uiState: HomeViewModel.UiState,
    navigator: ScreenNavigator,
    contract: HomeScreenContract,
    promotedContentAnimation: Animatable<Float, AnimationVector1D>,
) {
    // `isOnline` is nullable. Only an explicit `true` adds the online banner, and only an explicit
    // `false` shows the offline error below. While it is `null`, neither row appears.
    if (uiState.isOnline == true) {
        item { OfflineBanner(isOnline = true) }
    }
    when {
        // The branches are checked in order and at most one status row is added. Being offline
        // hides the error item and the emergency message. A screen error hides the emergency
        // message. Reordering these changes which message wins.
        uiState.isOnline == false -> {
            item { OfflineError(onRetry = contract::onRetryClicked) }
        }

        uiState.screenState == HomeViewModel.UiState.ScreenState.Error -> {
            item { ErrorItem(onRetry = contract::onRetryClicked) }
        }

        uiState.isInEmergencyMode -> {
            item { EmergencyMessageBox() }
        }
    }

    // The account switch banner, the skeleton and the cards are independent of the status row, so
    // they can appear alongside an offline, error or emergency row.
    if (uiState.isAccountSwitchVisible) {
        item { AccountSwitchBanner(navigator, contract) }
    }

    if (uiState.isSkeletonLoadingVisible) {
        item { HomeSkeletonLoading() }
    }

    // The position of each card comes from the order of `cardItems`. `index` is used only to
    // decide the trailing spacer. An item type with no branch here draws nothing, but it still
    // gets a spacer after it.
    itemsIndexed(uiState.cardItems) { index, item ->
        when (item) {
            is PunchUiState -> when (item.version) {
                // Both punch versions receive the same callbacks and padding. Switching `version`
                // only changes which provider draws the card.
                PunchVersion.V2 -> {
                    // The provider is resolved through Koin at composition time rather than passed
                    // in, so a binding for it must be available wherever this list is composed.
                    scopedKoinInject<PunchCardV2Provider>().PunchCard(
                        navigator = navigator,
                        onClockInClick = contract::onClockInClicked,
                        onVoidClick = contract::onVoidClicked,
                        onMemberClick = contract::onProfileImageClicked,
                        onCurrentlyClocked = contract::onCurrentlyClocked,
                        onPunchSectionClick = contract::onPunchSectionClicked,
                        onRetryClick = contract::onRetryClicked,
                        onRetryVoidClick = contract::onRetryVoidClicked,
                        onViewTeamClick = contract::onViewTeamClicked,
                        modifier = Modifier.padding(horizontal = spacing.space_xl),
                    )
                }

                PunchVersion.Legacy -> {
                    scopedKoinInject<PunchCardProvider>().PunchCard(
                        navigator = navigator,
                        onClockInClick = contract::onClockInClicked,
                        onVoidClick = contract::onVoidClicked,
                        onMemberClick = contract::onProfileImageClicked,
                        onCurrentlyClocked = contract::onCurrentlyClocked,
                        onPunchSectionClick = contract::onPunchSectionClicked,
                        onRetryClick = contract::onRetryClicked,
                        onRetryVoidClick = contract::onRetryVoidClicked,
                        onViewTeamClick = contract::onViewTeamClicked,
                        modifier = Modifier.padding(horizontal = spacing.space_xl),
                    )
                }
            }

            is TasksUiState -> TasksCard(
                taskCardUiState = item,
                onViewTasks = contract::onViewTasks,
            )

            is TimeOffUiState -> {
                PctyTimeOffCard(
                    timeOffUiState = item,
                    logTimeOffOnclick = contract::onLogTimeOff,
                    viewDetailsOnclick = contract::onViewDetails,
                )
            }

            is SocialCarouselUiState -> PctySocialCarousel(
                socialCarouselUiState = item,
                modifier = Modifier.testTag(HomeTestIds.socialCarousel),
                onConfirmationReceived = contract::onViewAllSocialCarousel,
                viewAllOnClick = {},
            )

            is AnnouncementsUiState -> {
                PctyAnnouncementsCard(
                    announcementUiState = item,
                    viewAllOnClick = contract::onViewAllAnnouncements,
                    logOnClick = contract::onLikeAnnouncement,
                )
            }

            is CelebrationsUiState -> {
                PctyCelebrationsCard(
                    celebrationsUiState = item,
                    viewAllOnclick = contract::onViewAllCelebrations,
                    logOnclick = contract::onLikeAnnouncement,
                    modifier = Modifier.testTag(HomeTestIds.recentCelebrationsCard),
                )
            }

            is GroupPostsUiState -> {
                PctyGroupPostsCard(
                    groupPostsUiState = item,
                    viewAllOnclick = contract::onViewAllGroupPosts,
                )
            }

            is ImpressionsUiState -> {
                PctyImpressionsCard(
                    impressionsUiState = item,
                    viewDetailsOnclick = contract::onViewImpressions,
                    viewMyEmployeeRecognitionOnclick = contract::onViewMyEmployeeRecognition,
                    nominateNowOnclick = contract::onNominateNow,
                )
            }

            is LatestRecognitionsUiState -> {
                PctyRecentRecognitionCard(
                    latestRecognitions = item,
                    viewTeamPulseOnclick = contract::onViewMyEmployeeRecognition,
                    nominateNowOnclick = contract::onNominateNow,
                    logOnclick = contract::onRecognitionLike,
                    modifier = Modifier.testTag(HomeTestIds.recentRecognitionsCard),
                )
            }

            is W2TaxFilingUiState -> {
                W2TaxFilingCallout(
                    onGetMyW2Click = contract::onGetMyW2,
                    onDismissClick = contract::onHideW2TaxesFromHome,
                )
            }

            is PromotedContentUiState -> {
                // The animation is shared with the caller, so its progress is driven from outside
                // this list item.
                PromotedContentCarousel(item.items, contract::onPromotedContentClicked, promotedContentAnimation)
            }

            is MyTeamUiState -> {
                MyTeamCard(
                    myTeamUiState = item,
                    onViewMyTeamClick = contract::onViewMyTeam,
                    onSeeAllCared = {},
                    onAddGivesUpdates = contract::onAddMyGivesUpdates,
                    onSeeAllCarers = {},
                    onShowMoreGivesUpdates = {},
                    onShowMoreCareGivenList = contract::onShowMoreCareGivenList,
                )
            }

            is CalendarUiState -> {
                CalendarCard(
                    uiState = item,
                    onAddToCalendar = contract::onAddToCalendar,
                    onRemoveFromCalendar = contract::onRemoveFromCalendar,
                    onRegisterForEvent = contract::onRegisterForEvent,
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                )
            }

            is RetirementUiState -> {
                // Only the card's `ttl` is forwarded. The provider is given a plain `Modifier`, so
                // this card gets no padding or test tag here.
                scopedKoinInject<RetirementCardProvider>()
                    .Card(navigator, Modifier, ttl = item.ttl)
            }
        }

        // applies a space between each card, except the last card.
        if (index < uiState.cardItems.lastIndex) {
            HomeSpacer()
        }
    }
}
