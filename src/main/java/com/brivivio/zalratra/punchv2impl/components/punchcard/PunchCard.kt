/*
 * Shows the punch card: a Compose card that gets its view model from Koin, collects that model's
 * state and one-off events only while the screen is at least STARTED, and renders the state.
 * PunchCard is the wired entry point and only connects things. It resolves the view model, hooks
 * screen enter, reenter and exit into it, and forwards its events to collectPunchCardEvents
 * together with the caller's navigation and tracking callbacks. PunchCardContent is stateless and
 * draws everything from a UiState. Every user action goes back through the
 * PunchCardContentContract, which is the view model itself in PunchCard.
 */
package com.brivivio.zalratra.punchv2impl.components.punchcard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.runtime.LaunchedEffect
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyInfoBannerWithProgress
import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet200
import com.brivivio.zalratra.designsystem.legacy.color.legacyUltraviolet600
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.components.MultiOptionButton
import com.brivivio.zalratra.punchv2impl.domain.model.CurrentPunch
import com.brivivio.zalratra.punchv2impl.domain.model.CurrentPunchState
import com.brivivio.zalratra.punchv2impl.screens.stringResource
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import org.koin.core.scope.Scope

/**
 * Opting in to KoinInternalApi is needed because resolveViewModel and defaultExtras are called
 * directly instead of through a higher-level Koin composable helper.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun PunchCard(
    navigator: ScreenNavigator,
    onPunchNotAvailableTrackRequest: () -> Unit,
    onPunchDefaultOptionTrackRequest: (String) -> Unit,
    onOtherOptionTrackRequest: () -> Unit,
    onViewErrorsButtonClick: () -> Unit,
    onViewActivityButtonClick: () -> Unit,
    onNoGpsLocationTrackRequest: () -> Unit,
    onLocationInfoUpdatedTrackRequest: (String) -> Unit,
    onLocationForecastClickTrackRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The view model lives in the global or the user session Koin scope.
    val koinScope: Scope = if (PunchCardViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composable is hosted where no
    // ViewModelStoreOwner is provided. The owner's store is what keeps one view model instance
    // alive across recompositions and configuration changes.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The extras come from the same owner as the store, so any SavedStateHandle the view model
    // asks for is tied to that owner.
    val extras = defaultExtras(viewModelStoreOwner)
    // Resolved with no key, qualifier or parameters. That means there is one PunchCardViewModel
    // per ViewModelStore, and repeated recompositions get the same instance back.
    val viewModel = resolveViewModel(
        PunchCardViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        koinScope,
        null,
    )
    // Delegated state: each new UiState value recomposes whatever reads uiState. Collection pauses
    // while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Entering and reentering the screen both go to the same view model method, so it must be safe
    // to call repeatedly.
    ScreenLifecycleObserver(
        onEnter = viewModel::onScreenEnterOrReenter,
        onReenter = viewModel::onScreenEnterOrReenter,
        onExit = viewModel::onScreenExit,
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed only on the event flow, so the block and the callbacks it captured start once and are
    // kept until uiEvent is a different object. Lambdas passed in a later recomposition are not
    // seen by this collector.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
        // comes back. Events are therefore handled only while the screen is visible.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPunchCardEvents(
                source = uiEvent,
                navigator = navigator,
                onViewErrorsButtonClick = onViewErrorsButtonClick,
                onViewActivityButtonClick = onViewActivityButtonClick,
                onPunchDefaultOptionTrackRequest = onPunchDefaultOptionTrackRequest,
                onOtherOptionTrackRequest = onOtherOptionTrackRequest,
                onPunchNotAvailableTrackRequest = onPunchNotAvailableTrackRequest,
                onLocationForecastClickTrackRequest = onLocationForecastClickTrackRequest,
                onNoGpsLocationTrackRequest = onNoGpsLocationTrackRequest,
                onLocationInfoUpdatedTrackRequest = onLocationInfoUpdatedTrackRequest,
            )
        }
    }

    // The view model is passed as the contract, so it must implement PunchCardContentContract. The
    // root test tag is added on top of the caller's modifier.
    PunchCardContent(
        state = uiState,
        contract = viewModel,
        modifier = modifier.testTag(PunchV2TestIds.punchCardRoot),
    )
}

/**
 * Has no view model or Koin dependency. Previews and tests can drive it with any UiState and a
 * fake contract.
 */
@Suppress("LongMethod")
@Composable
fun PunchCardContent(
    state: PunchCardViewModel.UiState,
    contract: PunchCardContentContract,
    modifier: Modifier = Modifier,
) {
    // A single card that stacks, top to bottom: status banners, clock row, punch label row, cost
    // centers, the main action area and the actions row.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
    ) {
        Column(
            modifier = Modifier.padding(top = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        ) {
            // Holds the three banners. The space_xl spacing between them applies only to children
            // that are currently shown.
            Column(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .run {
                        // Adds extra bottom padding under the banner group only when the state
                        // asks for it. Otherwise `this` returns the modifier chain unchanged.
                        if (state.additionalTopPaddingNeeded) {
                            padding(bottom = spacing.space_lg)
                        } else {
                            this
                        }
                    },
                verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            ) {
                // Rejected-punch callout with a button. It animates in and out instead of
                // appearing abruptly.
                AnimatedVisibility(visible = state.rejectBannerVisible) {
                    PctyCallout(
                        text = stringResource(id = R.string.punch_card_rejected_punch_error_message),
                        type = CalloutType.Error(),
                        layout = CalloutLayout.SingleLine,
                    ) {
                        LegacyPctyOutlinedButton(
                            text = stringResource(
                                id = R.string.punch_card_rejected_punch_go_to_details_message,
                            ),
                            backgroundColor = Color.Transparent,
                            onClick = remember(contract) { contract::onRejectedPunchDetailButtonClick },
                            shape = MaterialTheme.shapes.small,
                        )
                    }
                }

                // Pending-punch banner. The text and the spinner both depend on whether the
                // background worker is running.
                AnimatedVisibility(visible = state.hasPendingPunches) {
                    // The count is used twice: once to pick the plural form and once as the format
                    // argument. For example, a count of 3 picks the "other" form filled with 3.
                    // The syncing variant is used only while the worker runs.
                    val pendingPunchText = if (state.isPendingPunchWorkerRunning) {
                        pluralStringResource(
                            R.plurals.punch_card_syncing_pending_punches,
                            state.pendingPunchCount,
                            state.pendingPunchCount,
                        )
                    } else {
                        pluralStringResource(
                            R.plurals.punch_card_pending_punches,
                            state.pendingPunchCount,
                            state.pendingPunchCount,
                        )
                    }

                    PctyInfoBannerWithProgress(
                        showProgress = state.isPendingPunchWorkerRunning,
                        backgroundColor = legacyMessagingPendingLight,
                        message = pendingPunchText,
                        icon = com.brivivio.zalratra.designsystem.R.drawable.ic_clock_right_bold,
                    )
                }

                // Warning banner for a forecast outside the geofence. Tapping it sends the same
                // onLocationForecastClick as the inside-geofence label further down.
                AnimatedVisibility(visible = state.locationForecasterBannerVisible) {
                    PctyInfoBanner(
                        message = stringResource(R.string.punch_punch_card_user_outside_geofence),
                        icon = com.brivivio.zalratra.designsystem.R.drawable.ic_warning,
                        backgroundColor = legacyMessagingWarningLight,
                        modifier = Modifier.clickable(onClick = remember(contract) { contract::onLocationForecastClick }),
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted spacer takes all free width, so the geofence label sits at the
                // right edge. That leaves nothing for SpaceBetween to distribute.
                PunchClock()

                Spacer(modifier = Modifier.weight(1f))

                // Visible only when the forecaster state is LocationForecasterState.Inside. Other
                // states rely on the banner above.
                AnimatedVisibility(visible = state.locationForecasterState is LocationForecasterState.Inside) {
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .clickable(onClick = remember(contract) { contract::onLocationForecastClick }),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_location_pin),
                            contentDescription = null,
                            modifier = Modifier.size(PctyIconSize.Sm.value),
                        )
                        Text(
                            text = stringResource(R.string.punch_punch_card_user_inside_geofence),
                            style = MaterialTheme.typography.body1,
                        )
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Initializing and NoRecord both show an em dash. WithData gives a label from
                // either the async or the legacy punch model. Either path yields null when that
                // model has no string resource.
                val punchLabel: String? = when (val punchState = state.currentPunchState) {
                    is CurrentPunchState.Initializing, is CurrentPunchState.NoRecord -> "—"

                    is CurrentPunchState.WithData -> {
                        when (val currentPunch = punchState.value) {
                            is CurrentPunch.Async -> currentPunch.resultingType.stringResource
                                ?.let { stringResource(it) }

                            is CurrentPunch.Legacy ->
                                currentPunch.currentPunchStringResource?.let { stringResource(it) }
                        }
                    }
                }
                // A null label falls back to the em dash as well, so an Async punch whose
                // resulting type has no resource still shows "—". The weight lets the label take
                // the remaining width and keeps the processing tag at the end.
                Text(
                    text = punchLabel ?: "—",
                    modifier = Modifier.weight(1f),
                    color = legacyBlack,
                    style = MaterialTheme.typography.h5,
                )

                Spacer(modifier = Modifier.width(spacing.space_xl))

                // Tag marking the punch as still being processed. It is drawn with a background,
                // border and padding in the medium shape.
                if (state.isProcessing) {
                    Text(
                        text = stringResource(R.string.punch_async_processing_tag),
                        modifier = Modifier
                            .background(
                                color = legacyUltraviolet200,
                                shape = MaterialTheme.shapes.medium,
                            )
                            .border(
                                width = borders.weight.default,
                                color = legacyUltraviolet600,
                                shape = MaterialTheme.shapes.medium,
                            )
                            .padding(
                                horizontal = spacing.space_lg,
                                vertical = spacing.space_xs,
                            ),
                        color = legacyTextDark,
                        style = legacyCaptionListItem,
                    )
                }
            }

            // The display string comes from the state. asString is resolved here during
            // composition.
            CostCenters(
                costCenters = state.getCostCenterDisplayString().asString(),
                modifier = Modifier.padding(horizontal = spacing.space_xl),
            )

            // Available and Initializing both show the punch button. Unavailable and
            // OfflineUnavailable replace it with a warning banner whose text comes from
            // availability.asStringResource().
            when (state.availability) {
                PunchCardViewModel.UiState.Availability.Available,
                PunchCardViewModel.UiState.Availability.Initializing,
                -> {
                    val defaultPunchAction = state.defaultPunchAction
                    // Recomputed only when the default action changes. With no default action, the
                    // label of PunchType.Unknown is shown.
                    val buttonTextResource = remember(defaultPunchAction) {
                        (state.defaultPunchAction?.type ?: PunchType.Unknown).stringResource
                    }
                    val buttonText = stringResource(buttonTextResource)
                    val secondaryText = stringResource(
                        com.brivivio.zalratra.corepresentation.R.string.more,
                    )
                    val onMoreClick = remember(contract) { contract::onOtherOptionClick }
                    // Rebuilt on every new state. A click reads the default action of the state
                    // captured at that moment, and does nothing if it is null.
                    val onPrimaryClick: () -> Unit = remember(state, contract) {
                        {
                            state.defaultPunchAction?.let { contract.onDefaultOptionClick(it) }
                        }
                    }

                    MultiOptionButton(
                        defaultOptionText = buttonText,
                        otherOptionText = secondaryText,
                        onDefaultOptionClick = onPrimaryClick,
                        onOtherOptionClick = onMoreClick,
                        modifier = Modifier.padding(
                            horizontal = spacing.space_xl,
                            vertical = spacing.space_lg,
                        ),
                        defaultOptionModifier = if (state.isClickable()) {
                            Modifier.testTag(PunchV2TestIds.punchCardDefaultOption)
                        } else {
                            Modifier
                        },
                        otherOptionModifier = if (state.isClickable()) {
                            Modifier.testTag(PunchV2TestIds.punchCardOtherOption)
                        } else {
                            Modifier
                        },
                        isLoading = state.isPrimaryButtonProcessing,
                    )
                }

                PunchCardViewModel.UiState.Availability.Unavailable,
                PunchCardViewModel.UiState.Availability.OfflineUnavailable,
                -> {
                    // The spinner is always off here. Only the message depends on which
                    // unavailable case applies.
                    PctyInfoBannerWithProgress(
                        showProgress = false,
                        backgroundColor = legacyMessagingWarningLight,
                        message = stringResource(state.availability.asStringResource()),
                        icon = com.brivivio.zalratra.designsystem.R.drawable.ic_warning,
                        modifier = Modifier.padding(
                            horizontal = spacing.space_xl,
                            vertical = spacing.space_lg,
                        ),
                    )
                }
            }

            // Both handlers are remembered per contract, like the other button callbacks.
            ActionsRow(
                onViewErrorsButtonClick = remember(contract) { contract::onViewErrorsClick },
                onViewActivityButtonClick = remember(contract) { contract::onViewActivityClick },
                state = state,
            )
        }
    }
}

/**
 * Draws the bottom row: a "view activity" button when punch history is enabled, and an error
 * button when errorCount is above zero. The divider above the row appears only if at least one of
 * the two buttons is shown. When only the error button is shown, a weighted spacer takes the left
 * slot and pushes it to the right edge. When neither is shown, the row stays empty but still keeps
 * its padding.
 */
@Composable
private fun ActionsRow(
    onViewErrorsButtonClick: () -> Unit,
    onViewActivityButtonClick: () -> Unit,
    state: PunchCardViewModel.UiState,
) {
    val showViewActivityButton = state.isPunchHistoryEnabled
    // A zero or negative count hides the error button.
    val showErrorButton = state.errorCount > 0

    // Separates the buttons from the card body only when there is something below to separate.
    if (showViewActivityButton || showErrorButton) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = legacyMediumGray,
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_md)
            .padding(top = spacing.space_xs, bottom = spacing.space_md),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showViewActivityButton) {
            PctyButton(
                text = stringResource(R.string.punch_card_view_activity_button),
                type = PctyButtonType.Common.Tertiary,
                onClick = onViewActivityButtonClick,
                modifier = Modifier.testTag(PunchV2TestIds.punchCardActivities),
                size = PctyButtonSize.Small,
            )
        } else {
            // Keeps the error button right-aligned when the activity button is absent.
            Spacer(modifier = Modifier.weight(1f))
        }
        if (showErrorButton) {
            // The plural form and the number both come from errorCount. For example, 2 gives the
            // plural form formatted with 2. The button calls the same onViewErrorsClick that
            // PunchCard's event collection forwards to the caller.
            PctyDestructiveButton(
                text = pluralStringResource(
                    R.plurals.punch_card_missing_punch_count,
                    state.errorCount,
                    state.errorCount,
                ),
                type = PctyButtonType.Destructive.Tertiary,
                onClick = onViewErrorsButtonClick,
                modifier = Modifier.testTag(PunchV2TestIds.punchCardErrors),
                size = PctyButtonSize.Small,
                icon = PctyButtonIcon.Legacy(
                    painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_warning_circle),
                ),
            )
        }
    }
}

/**
 * Shows the cost center text in light secondary text styling. The padding comes from the caller.
 */
@Composable
private fun CostCenters(costCenters: String, modifier: Modifier) {
    Text(
        text = costCenters,
        modifier = modifier,
        color = legacyTextLight,
        style = legacyBody2Regular,
    )
}
