/*
 * Renders a card that lets a user punch in or out, backed by a PunchCardViewModel resolved through
 * the app's Koin-based Injector. PunchCard registers the view model factory when none exists,
 * resolves the view model with its parameters, collects its UI state and relays its one-off events
 * to the caller's callbacks. PunchCardContent draws that state: a pending-punches area, then
 * either the clock, chips and punch button when punching is available or a warning banner when it
 * is not, and an actions row in both cases. Taps go first to view model methods, which answer with
 * events that PunchCard turns into the outer callbacks. Clock keeps its own ticking local time,
 * derived from the server offset and time zone in the state.
 */
package com.brivivio.zalratra.punch.components.punchcard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.base.formatAsTime
import com.brivivio.zalratra.base.getAmPm
import com.brivivio.zalratra.base.getCurrentTimeMillis
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.components.PctyCaptionChip
import com.brivivio.zalratra.corepresentation.components.PctyInfoBannerWithProgress
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.body2Regular
import com.brivivio.zalratra.corepresentation.theme.captionListItem
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed as errorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000 as graphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray as mediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight as messagingWarningLight
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punch.components.PctyMultiOptionButton
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import kotlinx.coroutines.delay
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.koin.androidx.compose.koinViewModel
import org.koin.core.module.dsl.new

/**
 * Card for punching in or out. It shows a clock, chips with the current punch and the cost center, and a button
 * to punch with the default punch type (default) or to choose another punch type (other).
 */
@Composable
fun PunchCard(
    injector: Injector,
    parentRoute: String,
    modifier: Modifier = Modifier,
    punchNotAvailableAnalyticsAction: AnalyticsAction? = null,
    clockTextStyle: TextStyle = MaterialTheme.typography.h6,
    onDefaultButtonClick: (PunchTypeCode) -> Unit = {},
    onOtherButtonClick: () -> Unit = {},
    onViewErrorsButtonClick: () -> Unit = {},
    onViewActivityButtonClick: () -> Unit = {},
) {
    // The analytics action and parent route are bundled on each composition and handed to the view
    // model factory through parametersOf below.
    val parameters = PunchCardViewModel.Parameters(
        punchNotAvailableAnalyticsAction,
        parentRoute
    )
    // Registers a factory for the view model the first time it is needed.
    if (!injector.koinApp.koin.containsDefinition(PunchCardViewModel::class)) {
        injector.modules(
            module {
                // A factory definition builds a new view model by constructor injection each time
                // Koin resolves one. koinViewModel then keeps the resolved instance in the current
                // ViewModelStoreOwner, so recompositions reuse it instead of creating another.
                InjectorModuleDefinition(
                    module.factory<PunchCardViewModel> { new(::PunchCardViewModel) }
                )
            }
        )
    }
    injector.koinApp.koin
    val scope = if (PunchCardViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }

    // The lambda supplies the parameters to the factory. They only matter when a new instance is
    // created, so changed arguments on a later composition don't reach a view model that already
    // exists.
    val viewModel = koinViewModel<PunchCardViewModel>(scope = scope) {
        parametersOf(parameters)
    }.apply {
        // State is collected as Compose state, so each new UiState emitted by the view model
        // recomposes the content below.
        val state = uiState.collectAsState()
        // Keyed on the event flow instance, so collection starts once and restarts only if the
        // view model exposes a different flow; the coroutine is cancelled when PunchCard leaves
        // composition. Each event type maps to exactly one outer callback, and the default-option
        // event carries the punch type that was chosen.
        LaunchedEffect(uiEvent) {
            uiEvent.collect {
                when (it) {
                    is PunchCardViewModel.UiEvent.PropagateErrorClick -> onViewErrorsButtonClick()
                    is PunchCardViewModel.UiEvent.PropagateDefaultOptionClick -> onDefaultButtonClick(it.punchType)
                    is PunchCardViewModel.UiEvent.PropagateOtherOptionClick -> onOtherButtonClick()
                    is PunchCardViewModel.UiEvent.PropagateViewActivityClick -> onViewActivityButtonClick()
                }
            }
        }
        // The content gets view model method references rather than the outer callbacks. Every tap
        // therefore passes through the view model first and reaches the caller only when the view
        // model emits an event.
        PunchCardContent(
            uiState = state.value,
            onDefaultOptionClick = ::onDefaultOptionClick,
            onOtherOptionClick = ::onOtherOptionClick,
            onRefreshClick = ::onRefreshClick,
            onViewErrorsClick = ::onViewErrorsClick,
            onViewActivityClick = ::onViewActivityClick,
            modifier = modifier.testTag(PunchTestIds.punchCardRoot),
            clockTextStyle = clockTextStyle,
        )
    }
}

@Composable
internal fun PunchCardContent(
    uiState: PunchCardViewModel.UiState,
    onDefaultOptionClick: (PunchTypeCode) -> Unit,
    onOtherOptionClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onViewErrorsClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    clockTextStyle: TextStyle,
    modifier: Modifier = Modifier,
) {
    // The caption style follows the clock: the default h6 clock pairs with the smaller
    // captionListItem chips, while any other clock style gets body2Regular. The check uses
    // TextStyle equality, so a copy of h6 with one changed attribute counts as another style.
    val captionStyle = if (clockTextStyle == MaterialTheme.typography.h6) {
        captionListItem
    } else {
        body2Regular
    }
    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
    ) {
        Column {
            Column {
                // Pending punches slide in and out with an animation instead of appearing
                // abruptly.
                AnimatedVisibility(visible = uiState.hasPendingPunches) {
                    PendingPunchesContent(uiState)
                }
                if (uiState.isAvailable) {
                    // When pending punches are shown, the top padding drops to dimen_0 so this row
                    // sits directly under them; otherwise it gets dimen_4.
                    Row(
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(
                                    id = if (uiState.hasPendingPunches) R.dimen.dimen_0 else R.dimen.dimen_4
                                ),
                                bottom = dimensionResource(id = R.dimen.dimen_2)
                            )
                            .padding(horizontal = MaterialTheme.spacing.m),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // With no clock state the row still exists, holding only the spacer, so
                        // its padding is kept.
                        uiState.clockState?.let {
                            Clock(
                                state = it,
                                style = clockTextStyle,
                            )
                        }
                        // The weighted spacer takes the leftover width, which pins the clock to
                        // the start.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    Row(
                        modifier = Modifier
                            .padding(bottom = MaterialTheme.spacing.m)
                            .padding(horizontal = MaterialTheme.spacing.m),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        PctyCaptionChip(
                            iconRes = R.drawable.ic_clock,
                            text = stringResource(id = uiState.currentPunch.stringResource),
                            modifier = Modifier,
                            textColor = graphite1000,
                            contentDescription = stringResource(id = R.string.image_description_punch_card_clock_in),
                            textStyle = captionStyle,
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_3)))
                        // The cost center chip fills the width left after the punch chip and the
                        // fixed dimen_3 gap. Its accessibility description is the labor level
                        // description, not the text it shows.
                        PctyCaptionChip(
                            iconRes = R.drawable.ic_cost_center,
                            text = uiState.costCenter,
                            contentDescription = uiState.laborLevelDescription,
                            modifier = Modifier.fillMaxWidth(),
                            textColor = graphite1000,
                            textStyle = captionStyle,
                        )
                    }

                    // Without a default punch type the button shows empty text and is disabled.
                    // The click lambda also checks for null, so a stale tap does nothing.
                    PctyMultiOptionButton(
                        defaultOptionText = uiState.defaultPunchType?.stringResource?.let {
                            stringResource(id = it)
                        } ?: "",
                        optionsButtonContentDescription = stringResource(
                            id = R.string.image_description_punch_card_punch_options
                        ),
                        isEnabled = uiState.defaultPunchType != null,
                        onDefaultOptionClick = { uiState.defaultPunchType?.let { onDefaultOptionClick(it) } },
                        onOtherOptionClick = onOtherOptionClick,
                        isLoading = uiState.isLoading,
                        modifier = Modifier
                            .padding(horizontal = MaterialTheme.spacing.m)
                            .padding(bottom = MaterialTheme.spacing.m),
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
                    )
                } else {
                    // When punching is unavailable, this warning replaces the clock, chips and
                    // button. It uses the same top padding rule as the clock row, so it also sits
                    // flush under pending punches.
                    PctyInfoBannerWithProgress(
                        message = stringResource(id = PunchR.string.punch_submit_view_not_available),
                        icon = R.drawable.ic_warning,
                        showProgress = false,
                        modifier = Modifier
                            .padding(
                                start = MaterialTheme.spacing.m,
                                top = dimensionResource(
                                    id = if (uiState.hasPendingPunches) R.dimen.dimen_0 else R.dimen.dimen_4
                                ),
                                end = MaterialTheme.spacing.m,
                                bottom = MaterialTheme.spacing.m,
                            ),
                        backgroundColor = messagingWarningLight,
                    )
                }
            }
            // The actions row sits outside the availability check, so the activity and error
            // buttons stay reachable even when punching is unavailable.
            ActionsRow(
                onViewErrorsClick = onViewErrorsClick,
                onViewActivityClick = onViewActivityClick,
                uiState = uiState,
            )
        }
    }
}

@Composable
private fun Clock(
    state: PunchCardViewModel.UiState.ClockUiState,
    style: TextStyle
) {
    // The initial value is computed once on first composition; later values come only from the
    // loop below.
    var time: LocalTime by remember { mutableStateOf(getTime(state.serverTimeOffset, state.timeZone)) }
    // Refreshes the shown time every 250 ms while the clock is displayed.
    LaunchedEffect(state) {
        // The loop has no exit. It stops only when the effect is cancelled, either on leaving
        // composition or when a new state restarts it with a fresh offset and zone. With the 250
        // ms delay, a change of minute shows at most about a quarter second late.
        while (true) {
            time = getTime(state.serverTimeOffset, state.timeZone)
            delay(250)
        }
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier
                .alignByBaseline()
                .padding(end = dimensionResource(id = R.dimen.dimen_1)),
            text = time.formatAsTime(state.is24HourFormat),
            style = style,
        )
        // Null parts are dropped before joining with the default ", " separator. Two values A and
        // B give "A, B", one non-null value gives just that value, and none gives an empty string.
        // The font is 12 sp next to the default h6 clock and 16 sp next to any other clock style.
        Text(
            modifier = Modifier
                .alignByBaseline(),
            text = listOf(
                time.getAmPm(state.is24HourFormat),
                state.timeZoneAbbreviation
            )
                .filterNot { it == null }
                .joinToString(),
            style = TextStyle(
                color = textDark,
                fontSize = if (style == MaterialTheme.typography.h6) 12.sp else 16.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.5.sp,
                lineHeight = 24.sp
            ),
            color = textDark,
        )
    }
}

/**
 * Passes the offset to getCurrentTimeMillis, turns the milliseconds into an Instant and converts
 * it in the given zone. Only the time of day is kept, so the date is discarded.
 */
private fun getTime(
    offset: Long,
    timeZone: TimeZone,
) = Instant.fromEpochMilliseconds(getCurrentTimeMillis(offset)).toLocalDateTime(
    timeZone
).time

/**
 * A card counts as clickable when a default punch type exists and nothing is loading. The button's
 * own isEnabled checks only the first condition.
 */
private fun PunchCardViewModel.UiState.isClickable() = defaultPunchType != null && !isLoading

@Composable
private fun ActionsRow(
    onViewErrorsClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    uiState: PunchCardViewModel.UiState,
) {
    // The divider separates the actions from the rest of the card in both the available and the
    // unavailable layout.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = mediumGray,
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.s),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight plus start-aligned wrapContentWidth lets the activity button claim the free width
        // while its text stays at the left, which leaves the error button at the end.
        PctyTextButton(
            onClick = onViewActivityClick,
            modifier = Modifier
                .weight(1f)
                .wrapContentWidth(align = Alignment.Start),
            text = stringResource(id = PunchR.string.punch_punch_card_view_activity_button),
        )
        // The error button appears only for a positive count; a count of zero hides it.
        if (uiState.errorCount > 0) {
            PctyTextButton(
                onClick = onViewErrorsClick,
                modifier = Modifier.wrapContentWidth(),
                textColor = errorRed,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_warning),
                    contentDescription = null
                )
                // The count is passed twice: once to choose the plural form and once as the format
                // argument. For example, 1 and 3 select different forms, each with its number
                // filled in.
                Text(
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.dimen_2)),
                    text = pluralStringResource(
                        id = PunchR.plurals.punch_card_error_count,
                        uiState.errorCount,
                        uiState.errorCount
                    ),
                    style = MaterialTheme.typography.subtitle1,
                    fontWeight = FontWeight.W500,
                )
            }
        }
    }
}

@Preview
@Composable
private fun PunchCardPreviewBase() {
    BrivivioTheme {
    }
}

@Preview
@Composable
private fun PunchCardForHomePagePreviewFull() {
    BrivivioTheme {
    }
}

@Preview
@Composable
private fun PunchCardForPunchFlowPreviewFull() {
    BrivivioTheme {
    }
}

@Preview
@Composable
private fun PunchCardPreviewLoading() {
    BrivivioTheme {
    }
}

@Preview
@Composable
private fun EmptyPunchCardPreview() {
    BrivivioTheme {
    }
}

@Preview
@Composable
private fun UnavailablePunchCardPreview() {
    BrivivioTheme {
    }
}
