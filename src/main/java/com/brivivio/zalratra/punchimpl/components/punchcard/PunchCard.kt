/*
 * Shows the punch card. PunchCard resolves PunchCardViewModel from a Koin scope, collects its UI
 * state with lifecycle awareness, reports screen enter, re-enter and exit to it, and routes its
 * one-off events to navigation and tracking callbacks while the card is at least STARTED. The
 * drawing is done by the stateless PunchCardContent, which reads only a UiState and reports clicks
 * through PunchCardContentContract. At runtime the view model is passed as that contract, and the
 * previews pass no-op objects instead. The card stacks pending-punch and geofence banners, a clock
 * row, the current punch status and cost centers, then a punch button or an unavailability banner,
 * then an actions row.
 */
package com.brivivio.zalratra.punchimpl.components.punchcard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.components.PctyInfoBannerWithProgress
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punch.stringResource as punchTypeStringResource
import com.brivivio.zalratra.punchimpl.components.MultiOptionButton
import com.brivivio.zalratra.punchimpl.domain.model.CurrentPunch
import com.brivivio.zalratra.punchimpl.domain.model.CurrentPunchState
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.designsystem.R as DesignSystemR


import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point that wires the card to its view model; the tracking callbacks are not called here
 * but are handed to the event collector, which invokes them while the card is STARTED.
 * KoinInternalApi is opted into because resolveViewModel is called directly with an explicit scope
 * rather than through a higher-level helper.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun PunchCard(
    navigator: ScreenNavigator,
    onPunchNotAvailableTrackRequest: () -> Unit,
    onPunchDefaultOptionTrackRequest: (defaultPunchType: String) -> Unit,
    onOtherOptionTrackRequest: () -> Unit,
    onViewErrorsButtonClick: () -> Unit,
    onViewActivityButtonClick: () -> Unit,
    onNoGpsLocationTrackRequest: () -> Unit,
    onLocationInfoUpdatedTrackRequest: (value: String) -> Unit,
    onLocationForecastClickTrackRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    // Global view models are resolved in the global scope, all others in the user session scope.
    val scope: Scope = if (PunchCardViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with IllegalStateException when the composition has no ViewModelStoreOwner,
    // because the view model store and default extras both come from that owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is stored in the owner's ViewModelStore, so recompositions and configuration
    // changes under the same owner get the same instance back instead of a new one. The null
    // arguments leave the qualifier, key and parameters unset.
    val viewModel = resolveViewModel(
        PunchCardViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Collection pauses when the lifecycle drops below STARTED, so the card keeps showing the last
    // emitted state until collection resumes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // First entry and re-entry are both routed to onScreenEnterOrReenter, so the view model sees
    // no difference between them; only exit has its own handler.
    ScreenLifecycleObserver(
        onEnter = viewModel::onScreenEnterOrReenter,
        onReenter = viewModel::onScreenEnterOrReenter,
        onExit = viewModel::onScreenExit,
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are handled only while the card is at least STARTED, so navigation and tracking never
    // run while it is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPunchCardEvents(
                source = uiEvent,
                navigator = navigator,
                context = context,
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

    // The view model itself is passed as the contract, which holds because PunchCardViewModel
    // implements PunchCardContentContract. The root test tag is added to whatever modifier the
    // caller supplied.
    PunchCardContent(
        uiState = uiState,
        contract = viewModel,
        modifier = modifier.testTag(PunchTestIds.punchCardRoot),
    )
}

/**
 * Stateless renderer: everything shown comes from uiState, and every click goes out through
 * contract, so it can be driven by a real view model or by the fake states in the previews below.
 * The Card always fills the width it is given.
 */
@Composable
fun PunchCardContent(
    uiState: PunchCardViewModel.UiState,
    contract: PunchCardContentContract,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
    ) {
        Column(
            modifier = Modifier.padding(top = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        ) {
            // The banner flag is keyed on hasPendingPunches, so the remembered value is recomputed
            // only when that flag flips.
            val shouldShowBanners = remember(uiState.hasPendingPunches) { uiState.hasPendingPunches }

            // The bottom padding is added only when at least one banner may be visible, so the
            // clock row does not sit below an empty gap when both banners are hidden.
            Column(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .then(
                        if (shouldShowBanners || uiState.shouldShowLocationForecaster) {
                            Modifier.padding(bottom = spacing.space_lg)
                        } else {
                            Modifier
                        }
                    ),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            ) {
                AnimatedVisibility(
                    visible = shouldShowBanners,
                ) {
                    PctyInfoBannerWithProgress(
                        showProgress = uiState.isPendingPunchWorkerRunning,
                        backgroundColor = legacyMessagingPendingLight,
                        message = if (uiState.isPendingPunchWorkerRunning) {
                            pluralStringResource(
                                id = R.plurals.punch_card_syncing_pending_punches,
                                count = uiState.pendingPunchCount,
                                uiState.pendingPunchCount
                            )
                        } else {
                            pluralStringResource(
                                id = R.plurals.punch_card_pending_punches,
                                count = uiState.pendingPunchCount,
                                uiState.pendingPunchCount
                            )
                        },
                        icon = DesignSystemR.drawable.ic_clock_right_bold,
                    )
                }

                // Warns that the user is outside the geofence whenever
                // shouldShowLocationForecaster is true. Tapping the banner sends
                // onLocationForecastClick, the same action as the inside-geofence label in the row
                // below.
                AnimatedVisibility(
                    visible = uiState.shouldShowLocationForecaster,
                ) {
                    PctyInfoBanner(
                        message = stringResource(R.string.punch_punch_card_user_outside_geofence),
                        icon = DesignSystemR.drawable.ic_warning,
                        backgroundColor = legacyMessagingWarningLight,
                        modifier = Modifier.clickable(onClick = remember(contract) { contract::onLocationForecastClick }
                        ),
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
                PunchClock()

                // The weighted spacer takes all free width, pushing the location label to the
                // right edge next to the clock.
                Spacer(modifier = Modifier.weight(1f))

                // The pin and the inside-geofence text appear only for the Inside state. The
                // outside case is covered by the warning banner above, so at most one of the two
                // geofence indicators is expected at a time.
                AnimatedVisibility(
                    visible = uiState.locationForecasterState is LocationForecasterState.Inside,
                ) {
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .clickable(onClick = remember(contract) { contract::onLocationForecastClick }),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null contentDescription marks the pin as decorative, so accessibility
                        // services announce only the text beside it.
                        Icon(
                            painter = painterResource(id = DesignSystemR.drawable.ic_location_pin),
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

            // The status line falls back to a dash in three cases: while still initializing, when
            // there is no record, and when the punch type has no string resource. Otherwise the
            // localized name of the current punch type is shown.
            val currentPunchText = when (val currentPunchState = uiState.currentPunchState) {
                CurrentPunchState.Initializing,
                CurrentPunchState.NoRecord -> "—"
                is CurrentPunchState.WithData -> currentPunchState.value
                    .type
                    .punchTypeStringResource
                    ?.let { stringResource(it) }
                    ?: "—"
            }

            Text(
                text = currentPunchText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl),
                color = legacyBlack,
                style = MaterialTheme.typography.h5,
            )

            // The value is recomputed only when currentPunchState changes. For any state other
            // than WithData, the safe cast yields null and orEmpty turns it into an empty string.
            val costCenters = remember(uiState.currentPunchState) {
                (uiState.currentPunchState as? CurrentPunchState.WithData)
                    ?.value
                    ?.costCenters
                    .orEmpty()
            }

            // Blank or whitespace-only cost centers hide the line entirely rather than leaving an
            // empty row. For example, "Cost Centers Group" is shown, while the NoRecord state
            // produces nothing here.
            if (costCenters.isNotBlank()) {
                Text(
                    text = costCenters,
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                    color = legacyTextLight,
                    style = legacyBody2Regular,
                )
            }

            // The Initializing state already shows the punch button rather than a placeholder, so
            // the button layout does not jump once availability resolves to Available.
            when (uiState.availability) {
                PunchCardViewModel.UiState.Availability.Available,
                PunchCardViewModel.UiState.Availability.Initializing,
                -> {
                    val primaryButtonTextResId = remember(uiState.defaultPunchType) {
                        uiState.defaultPunchType.punchTypeStringResource
                    }
                    // Precondition: in these two states the default punch type must map to a
                    // string resource, because the non-null assertion throws a
                    // NullPointerException on a null id.
                    val primaryButtonText = stringResource(
                        id = primaryButtonTextResId!!
                    )
                    val secondaryButtonText = stringResource(
                        id = CorePresentationR.string.more
                    )

                    val onOtherOptionClick = remember(contract) { contract::onOtherOptionClick }
                    // Keyed on the whole uiState, so the lambda is rebuilt on every state change
                    // and always sends the current default type. For example, with
                    // defaultPunchType EndBreak a tap calls onDefaultOptionClick(EndBreak).
                    val onDefaultOptionClick = remember(contract, uiState) {
                        { contract.onDefaultOptionClick(uiState.defaultPunchType) }
                    }

                    MultiOptionButton(
                        defaultOptionText = primaryButtonText,
                        otherOptionText = secondaryButtonText,
                        onDefaultOptionClick = onDefaultOptionClick,
                        onOtherOptionClick = onOtherOptionClick,
                        modifier = Modifier
                            .padding(
                                horizontal = spacing.space_xl,
                                vertical = spacing.space_lg
                            ),
                        defaultOptionModifier = if (uiState.isClickable()) {
                            Modifier.testTag(PunchTestIds.punchCardDefaultOption)
                        } else {
                            Modifier
                        },
                        otherOptionModifier = if (uiState.isClickable()) {
                            Modifier.testTag(PunchTestIds.punchCardOtherOption)
                        } else {
                            Modifier
                        },
                        isDisabled = uiState.isPrimaryButtonProcessing,
                    )
                }
                // Both unavailable states replace the button with a static warning banner.
                // showProgress is fixed to false, so no spinner is shown.
                PunchCardViewModel.UiState.Availability.Unavailable,
                PunchCardViewModel.UiState.Availability.OfflineUnavailable,
                -> {
                    // The message comes from asStringResource, which this branch reaches only for
                    // the two unavailable states. The offline and plain unavailable cases
                    // therefore get different texts.
                    PctyInfoBannerWithProgress(
                        showProgress = false,
                        backgroundColor = legacyMessagingWarningLight,
                        message = stringResource(
                            id = uiState.availability.asStringResource()
                        ),
                        icon = DesignSystemR.drawable.ic_warning,
                        modifier = Modifier
                            .padding(
                                horizontal = spacing.space_xl,
                                vertical = spacing.space_lg,
                            )
                    )
                }
            }

            // Both handlers are remembered per contract so ActionsRow receives stable lambdas. The
            // whole uiState is passed because the row needs the history flag and the error count.
            ActionsRow(
                onViewErrorsButtonClick = remember(contract) { contract::onViewErrorsClick },
                onViewActivityButtonClick = remember(contract) { contract::onViewActivityClick },
                uiState = uiState,
            )
        }
    }
}

/**
 * Emits the divider and the action row as siblings in the caller's Column. The row itself is
 * always emitted, even when it holds no buttons, so its padding is always present.
 */
@Composable
private fun ActionsRow(
    onViewErrorsButtonClick: () -> Unit,
    onViewActivityButtonClick: () -> Unit,
    uiState: PunchCardViewModel.UiState,
) {
    val isPunchHistoryEnabled = uiState.isPunchHistoryEnabled
    // Any positive error count counts as having errors. Zero, or a negative value, hides the
    // errors button.
    val hasErrors = uiState.errorCount > 0

    // The divider appears only when at least one action button will be shown, so the card does not
    // end in a bare divider line.
    if (isPunchHistoryEnabled || hasErrors) {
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
        // When history is disabled, a weighted spacer takes the left slot. The errors button, if
        // any, then still sits at the right edge instead of moving left.
        if (isPunchHistoryEnabled) {
            PctyButton(
                text = stringResource(R.string.punch_card_view_activity_button),
                type = PctyButtonType.Common.Tertiary,
                onClick = onViewActivityButtonClick,
                modifier = Modifier.testTag(PunchTestIds.punchCardActivities),
                size = PctyButtonSize.Small,
            )
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }

        if (hasErrors) {
            PctyDestructiveButton(
                text = pluralStringResource(
                    id = R.plurals.punch_card_missing_punch_count,
                    count = uiState.errorCount,
                    uiState.errorCount
                ),
                type = PctyButtonType.Destructive.Tertiary,
                onClick = onViewErrorsButtonClick,
                modifier = Modifier.testTag(PunchTestIds.punchCardErrors),
                size = PctyButtonSize.Small,
                icon = PctyButtonIcon.Legacy(painterResource(id = DesignSystemR.drawable.ic_warning_circle)),
            )
        }
    }
}

/**
 * True only when the default punch type is known and loading has finished. For example, the
 * Unknown type or isLoading true both return false, so the test tags are left off.
 */
private fun PunchCardViewModel.UiState.isClickable(): Boolean =
    defaultPunchType != PunchType.Unknown && !isLoading

/**
 * Maps each availability to the text for its banner. Only OfflineUnavailable and Unavailable are
 * used by the banner branch; the Available and Initializing entries keep the when exhaustive.
 */
private fun PunchCardViewModel.UiState.Availability.asStringResource(): Int = when (this) {
    PunchCardViewModel.UiState.Availability.OfflineUnavailable -> R.string.punch_submit_view_offline_not_available
    PunchCardViewModel.UiState.Availability.Unavailable -> R.string.punch_submit_view_not_available
    PunchCardViewModel.UiState.Availability.Available -> CorePresentationR.string.empty_string
    PunchCardViewModel.UiState.Availability.Initializing -> CorePresentationR.string.empty_string
}

/**
 * Unavailable card with history enabled, one error and one pending punch while the worker is idle.
 * It shows the pending banner, the current punch and cost centers, the warning banner in place of
 * the button, and both action buttons.
 */
@Composable
private fun PunchCardBasePreview() {
    LegacyBrivivioTheme {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                availability = PunchCardViewModel.UiState.Availability.Unavailable,
                currentPunchState = CurrentPunchState.WithData(
                    value = CurrentPunch(
                        type = CurrentPunchType.ClockedIn,
                        costCenters = "Cost Centers Group",
                    )
                ),
                defaultPunchType = PunchType.ClockIn,
                isPunchHistoryEnabled = true,
                errorCount = 1,
                pendingPunchCount = 1,
                isPendingPunchWorkerRunning = false,
                locationForecasterState = null,
            ),
            contract = object : PunchCardContentContract {
                override fun onDefaultOptionClick(punchType: PunchType) = Unit
                override fun onOtherOptionClick() = Unit
                override fun onViewActivityClick() = Unit
                override fun onViewErrorsClick() = Unit
                override fun onLocationForecastClick() = Unit
            },
        )
    }
}

/**
 * Same as the base preview, but with history disabled and no errors or pending punches. No banner,
 * divider or action button is shown, so only the status, cost centers and unavailability banner
 * remain.
 */
@Composable
private fun PunchCardBasePunchActivityDisabledPreview() {
    LegacyBrivivioTheme {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                availability = PunchCardViewModel.UiState.Availability.Unavailable,
                currentPunchState = CurrentPunchState.WithData(
                    value = CurrentPunch(
                        type = CurrentPunchType.ClockedIn,
                        costCenters = "Cost Centers Group",
                    )
                ),
                defaultPunchType = PunchType.ClockIn,
                isPunchHistoryEnabled = false,
                errorCount = 0,
                pendingPunchCount = 0,
                isPendingPunchWorkerRunning = false,
                locationForecasterState = null,
            ),
            contract = object : PunchCardContentContract {
                override fun onDefaultOptionClick(punchType: PunchType) = Unit
                override fun onOtherOptionClick() = Unit
                override fun onViewActivityClick() = Unit
                override fun onViewErrorsClick() = Unit
                override fun onLocationForecastClick() = Unit
            },
        )
    }
}

/**
 * History disabled with one error. The divider appears, and the errors button is pushed right by
 * the spacer that replaces the activity button.
 */
@Composable
private fun PunchCardBasePunchActivityDisabledWithErrorsPreview() {
    LegacyBrivivioTheme {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                availability = PunchCardViewModel.UiState.Availability.Unavailable,
                currentPunchState = CurrentPunchState.WithData(
                    value = CurrentPunch(
                        type = CurrentPunchType.ClockedIn,
                        costCenters = "Cost Centers Group",
                    )
                ),
                defaultPunchType = PunchType.ClockIn,
                isPunchHistoryEnabled = false,
                errorCount = 1,
                pendingPunchCount = 0,
                isPendingPunchWorkerRunning = false,
                locationForecasterState = null,
            ),
            contract = object : PunchCardContentContract {
                override fun onDefaultOptionClick(punchType: PunchType) = Unit
                override fun onOtherOptionClick() = Unit
                override fun onViewActivityClick() = Unit
                override fun onViewErrorsClick() = Unit
                override fun onLocationForecastClick() = Unit
            },
        )
    }
}

/**
 * Available card on break, with EndBreak as the default action, two pending punches and the user
 * inside the geofence. It shows the pending banner, the location label, the punch button and both
 * action buttons.
 */
@Composable
private fun PunchCardForHomePageFullPreview() {
    LegacyBrivivioTheme {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                availability = PunchCardViewModel.UiState.Availability.Available,
                currentPunchState = CurrentPunchState.WithData(
                    value = CurrentPunch(
                        type = CurrentPunchType.OnBreak,
                        costCenters = "Cost Group Preview",
                    )
                ),
                defaultPunchType = PunchType.EndBreak,
                isPunchHistoryEnabled = true,
                errorCount = 1,
                pendingPunchCount = 2,
                isPendingPunchWorkerRunning = false,
                locationForecasterState = LocationForecasterState.Inside,
            ),
            contract = object : PunchCardContentContract {
                override fun onDefaultOptionClick(punchType: PunchType) = Unit
                override fun onOtherOptionClick() = Unit
                override fun onViewActivityClick() = Unit
                override fun onViewErrorsClick() = Unit
                override fun onLocationForecastClick() = Unit
            },
        )
    }
}

/**
 * Same state as the home-page preview, but with an explicit fillMaxWidth modifier. The Card
 * already fills the width itself, so the layout matches.
 */
@Composable
private fun PunchCardForPunchFlowFullPreview() {
    LegacyBrivivioTheme {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                availability = PunchCardViewModel.UiState.Availability.Available,
                currentPunchState = CurrentPunchState.WithData(
                    value = CurrentPunch(
                        type = CurrentPunchType.OnBreak,
                        costCenters = "Cost Group Preview",
                    )
                ),
                defaultPunchType = PunchType.EndBreak,
                isPunchHistoryEnabled = true,
                errorCount = 1,
                pendingPunchCount = 2,
                isPendingPunchWorkerRunning = false,
                locationForecasterState = LocationForecasterState.Inside,
            ),
            contract = object : PunchCardContentContract {
                override fun onDefaultOptionClick(punchType: PunchType) = Unit
                override fun onOtherOptionClick() = Unit
                override fun onViewActivityClick() = Unit
                override fun onViewErrorsClick() = Unit
                override fun onLocationForecastClick() = Unit
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Renders whatever the default UiState constructor produces, showing the card before the view
 * model emits real data.
 */
@Composable
private fun PunchCardLoadingPreview() {
    LegacyBrivivioTheme {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(),
            contract = object : PunchCardContentContract {
                override fun onDefaultOptionClick(punchType: PunchType) = Unit
                override fun onOtherOptionClick() = Unit
                override fun onViewActivityClick() = Unit
                override fun onViewErrorsClick() = Unit
                override fun onLocationForecastClick() = Unit
            },
        )
    }
}

/**
 * No punch record, an Unknown default type and an Unavailable state. The status shows a dash, cost
 * centers are hidden, and the unavailability banner replaces the button, so the Unknown type never
 * reaches the non-null resource lookup.
 */
@Composable
private fun EmptyPunchCardPreview() {
    LegacyBrivivioTheme {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                availability = PunchCardViewModel.UiState.Availability.Unavailable,
                currentPunchState = CurrentPunchState.NoRecord,
                defaultPunchType = PunchType.Unknown,
                isPunchHistoryEnabled = false,
                errorCount = 0,
                pendingPunchCount = 0,
                isPendingPunchWorkerRunning = false,
                locationForecasterState = null,
            ),
            contract = object : PunchCardContentContract {
                override fun onDefaultOptionClick(punchType: PunchType) = Unit
                override fun onOtherOptionClick() = Unit
                override fun onViewActivityClick() = Unit
                override fun onViewErrorsClick() = Unit
                override fun onLocationForecastClick() = Unit
            },
        )
    }
}

/**
 * Offline unavailability with no record. It shows the offline warning text and the activity button
 * only, with no errors button on the right.
 */
@Composable
private fun UnavailablePunchCardPreview() {
    LegacyBrivivioTheme {
        PunchCardContent(
            uiState = PunchCardViewModel.UiState(
                availability = PunchCardViewModel.UiState.Availability.OfflineUnavailable,
                currentPunchState = CurrentPunchState.NoRecord,
                defaultPunchType = PunchType.ClockIn,
                isPunchHistoryEnabled = true,
                errorCount = 0,
                pendingPunchCount = 0,
                isPendingPunchWorkerRunning = false,
                locationForecasterState = null,
            ),
            contract = object : PunchCardContentContract {
                override fun onDefaultOptionClick(punchType: PunchType) = Unit
                override fun onOtherOptionClick() = Unit
                override fun onViewActivityClick() = Unit
                override fun onViewErrorsClick() = Unit
                override fun onLocationForecastClick() = Unit
            },
        )
    }
}
