/*
 * Renders an onboarding countdown card: a title built from the state's due date, followed by
 * either a submit button or a row with an icon and a days-left message. CountdownBanner picks
 * between those two from showSubmitButton. RemainingDaysInfo draws the row, taking its tint and
 * icon from the CountdownUiState, and getDaysLeftText chooses the message by the state's subtype.
 * Two previews render the banner in LegacyBrivivioTheme, one for each value of showSubmitButton.
 */
package com.brivivio.zalratra.onboardingpresentation.components.countdown

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingHomeTestIds
import com.brivivio.zalratra.onboardingpresentation.R

/**
 * onSubmitButtonClick is handed only to the button, so it can fire only while showSubmitButton is
 * true.
 */
@Composable
fun CountdownBanner(
    countdownUiState: CountdownUiState,
    showSubmitButton: Boolean,
    onSubmitButtonClick: () -> Unit,
) {
    // zIndex(Float.MAX_VALUE) draws the card above its siblings in the same parent, since zIndex
    // orders only children of one parent. Bottom padding is zero, so the card sits flush against
    // whatever follows it.
    Card(
        modifier = Modifier
            .zIndex(Float.MAX_VALUE)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = spacing.space_xl,
                top = spacing.space_xl,
                end = spacing.space_xl,
                bottom = 0.dp,
            ),
    ) {
        // Background and border use the same MaterialTheme.shapes.medium, so the fill and the
        // outline follow the same corners. The border is applied after the background, so it draws
        // over the fill. Only top padding is set here; the horizontal and bottom spacing come from
        // each child.
        Column(
            modifier = Modifier
                .background(
                    color = legacyBlue100,
                    shape = MaterialTheme.shapes.medium,
                )
                .border(
                    width = borders.weight.default,
                    color = legacyBorderActive,
                    shape = MaterialTheme.shapes.medium,
                )
                .padding(top = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // dueDate is passed as a format argument into the title string and is inserted exactly
            // as the state holds it.
            Text(
                text = stringResource(
                    id = R.string.onboarding_countdown_banner_title,
                    countdownUiState.dueDate,
                ),
                modifier = Modifier.padding(horizontal = spacing.space_lg, vertical = 0.dp),
                style = MaterialTheme.typography.body2,
                color = legacyTextDark,
            )

            // The button and the remaining-days row exclude each other. When showSubmitButton is
            // true, the countdown info is hidden whatever days value the state carries.
            if (showSubmitButton) {
                PctyButton(
                    text = stringResource(R.string.onboarding_countdown_submit_event),
                    type = PctyButtonType.Common.Default,
                    onClick = onSubmitButtonClick,
                    modifier = Modifier
                        .testTag(OnboardingHomeTestIds.submitToEmployerButton)
                        .padding(horizontal = spacing.space_lg, vertical = spacing.space_md),
                )
            } else {
                RemainingDaysInfo(countdownUiState)
            }
        }
    }
}

@Composable
fun RemainingDaysInfo(countdownUiState: CountdownUiState) {
    // The derivedStateOf blocks read plain properties rather than snapshot state, so each value
    // stays fixed for a given key. remember(countdownUiState) rebuilds them when a state that is
    // not equal to the previous one arrives.
    val color by remember(countdownUiState) {
        derivedStateOf { countdownUiState.color }
    }
    val iconResId by remember(countdownUiState) {
        derivedStateOf { countdownUiState.iconResId }
    }
    Row(
        modifier = Modifier
            .padding(top = spacing.space_md, bottom = spacing.space_lg)
            .padding(horizontal = spacing.space_lg, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A null contentDescription marks the icon as decorative; the text beside it carries the
        // meaning.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier
                .padding(end = spacing.space_md)
                .size(PctyIconSize.Xs.value),
            tint = color,
        )
        // The text uses the same color as the icon tint, so both change together with the state.
        Text(
            text = getDaysLeftText(countdownUiState),
            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.W500),
            color = color,
        )
    }
}

/**
 * The when is used as an expression without an else, so it compiles only while it covers every
 * subtype of CountdownUiState; adding a subtype requires a branch here. Each count is passed
 * twice: once to choose the plural form and once as the format argument. For example, daysLeft 1
 * selects the singular form and 10 selects the plural form showing 10. Today uses a fixed string
 * with no number.
 */
@Composable
private fun getDaysLeftText(countdownUiState: CountdownUiState): String {
    return when (countdownUiState) {
        is CountdownUiState.Default -> pluralStringResource(
            R.plurals.onboarding_countdown_due_in_x_days,
            countdownUiState.daysLeft,
            countdownUiState.daysLeft,
        )
        is CountdownUiState.CloseToDeadline -> pluralStringResource(
            R.plurals.onboarding_countdown_due_in_x_days,
            countdownUiState.daysLeft,
            countdownUiState.daysLeft,
        )
        is CountdownUiState.Overdue -> pluralStringResource(
            R.plurals.onboarding_countdown_overdue_x_days,
            countdownUiState.daysOverdue,
            countdownUiState.daysOverdue,
        )
        is CountdownUiState.Today -> stringResource(R.string.onboarding_countdown_due_today)
    }
}

/**
 * Countdown branch: with showSubmitButton false and a Default state with daysLeft 10, the row
 * shows the due-in text for 10 days.
 */
@Preview(showBackground = true)
@Composable
private fun OnboardingCountdownBannerPreview() {
    LegacyBrivivioTheme {
        CountdownBanner(
            countdownUiState = CountdownUiState.Default(
                dueDate = "01/10/2022",
                daysLeft = 10,
            ),
            showSubmitButton = false,
            onSubmitButtonClick = {},
        )
    }
}

/**
 * Same state as above, but showSubmitButton is true, so the button replaces the days row.
 */
@Preview(showBackground = true)
@Composable
private fun OnboardingCountdownBannerAllTasksCompletedPreview() {
    LegacyBrivivioTheme {
        CountdownBanner(
            countdownUiState = CountdownUiState.Default(
                dueDate = "01/10/2022",
                daysLeft = 10,
            ),
            showSubmitButton = true,
            onSubmitButtonClick = {},
        )
    }
}
