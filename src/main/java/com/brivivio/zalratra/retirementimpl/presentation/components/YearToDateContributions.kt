/*
 * Renders a card of year-to-date retirement contribution amounts from a
 * YearToDateContributionsUiState, whose amounts arrive as ready-made strings. The public
 * composable stacks a header with an info button, a divider, four labelled amount rows, a caption
 * and, only when buttonState is Visible, a full-width button. Clicks are not handled here; they
 * are passed up through the two callbacks. The caption text and the button's presence rest on the
 * same Visible check, so they always change together.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.RetirementTestIds

/**
 * The caller's modifier is applied only to the outer Card; all inner insets come from the theme's
 * spacing values. onProviderButtonClick receives the deeplink carried by the Visible state rather
 * than a fixed destination.
 */
@Composable
fun YearToDateContributions(
    modifier: Modifier,
    state: YearToDateContributionsUiState,
    onInfoClick: () -> Unit,
    onProviderButtonClick: (deeplink: String) -> Unit,
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
    ) {
        // Padding is added only at the bottom, so the header sits against the card's top edge;
        // spacedBy puts space_xl between the header block, the list, the caption and the button.
        Column(
            modifier = Modifier.padding(bottom = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // Header and divider share their own column so that the outer column's spacing does
            // not open a gap between them, and the divider sits directly under the title row.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Header(
                    onInfoClick = onInfoClick,
                )
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = MaterialTheme.colors.background,
                        ),
                )
            }
            ContributionsList(state)
            // The caption switches to the variant that mentions the provider whenever the button
            // below is shown, using the same check as the if statement further down.
            Text(
                text = stringResource(
                    if (state.buttonState is YearToDateContributionsUiState.ProviderButtonState.Visible) {
                        R.string.retirement_home_total_contributions_message_with_provider
                    } else {
                        R.string.retirement_home_total_contributions_message
                    }
                ),
                modifier = Modifier.padding(
                    horizontal = spacing.space_xl,
                ),
                style = MaterialTheme.typography.caption,
            )
            // After this is check, the body can read providerName and deeplink straight from
            // state.buttonState.
            if (state.buttonState is YearToDateContributionsUiState.ProviderButtonState.Visible) {
                // The call-to-action string is formatted with the provider name; for example, the
                // first preview passes "Sandbox".
                PctyButton(
                    text = stringResource(
                        R.string.retirement_home_total_contributions_login_cta,
                        state.buttonState.providerName
                    ),
                    type = PctyButtonType.Common.Primary,
                    onClick = { onProviderButtonClick(state.buttonState.deeplink) },
                    modifier = Modifier
                        .padding(horizontal = spacing.space_xl)
                        .testTag(tag = RetirementTestIds.retirementHomeContributionsButton),
                    width = PctyButtonWidth.Fill,
                )
            }
        }
    }
}

/**
 * The start inset of space_xl lines the title up with the contribution rows. The end inset is only
 * space_xxs, so the info button sits close to the card's right edge.
 */
@Composable
private fun Header(
    onInfoClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(
            start = spacing.space_xl,
            end = spacing.space_xxs,
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // weight(1f) lets the title take all the width the icon button leaves, which pushes the
        // icon to the end of the row.
        Text(
            text = stringResource(id = R.string.retirement_home_total_contributions_title),
            modifier = Modifier.weight(1f),
            style = legacySubtitle1ListItem,
        )
        IconButton(
            onClick = onInfoClick,
            modifier = Modifier.testTag(RetirementTestIds.retirementHomeRetirementPlansInfoIcon),
        ) {
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = null,
            )
        }
    }
}

/**
 * The rows are drawn in a fixed order from the state's four strings. The total row shows
 * state.total as given; it is never summed from the other three values.
 */
@Composable
private fun ContributionsList(
    state: YearToDateContributionsUiState
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        ContributionItem(
            state.preTax,
            stringResource(R.string.retirement_home_total_contributions_employee_deferral)
        )
        ContributionItem(
            state.afterTax,
            stringResource(R.string.retirement_home_total_contributions_employee_roth_deferral)
        )
        ContributionItem(
            state.employerContributions,
            stringResource(R.string.retirement_home_total_contributions_employer_contributions)
        )
        // Only the last row drops its divider and uses the bold style, which sets the total apart
        // from the rows above it.
        ContributionItem(
            state.total,
            stringResource(R.string.retirement_home_total_contributions_total),
            showDivider = false,
            textStyle = legacyBody1Bold,
        )
    }
}

/**
 * The label is weighted to fill the space that the value leaves, and the value keeps its natural
 * width. A long label is therefore cut off with an ellipsis after two lines and does not push the
 * amount off the row.
 */
@Composable
private fun ContributionItem(
    value: String,
    label: String,
    showDivider: Boolean = true,
    textStyle: TextStyle = MaterialTheme.typography.body1,
) {
    Column(
        modifier = Modifier.padding(
            horizontal = spacing.space_xl,
        ),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = legacyTextDark,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyle,
            )
            Text(
                text = value,
                color = legacyTextLight,
                style = textStyle,
            )
        }
        // Each row except the one called with showDivider = false ends with a full-width divider
        // below its text.
        if (showDivider) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

// region tools
@Preview(
    showBackground = true,
)
/**
 * With a Visible state, this preview shows the caption variant that mentions the provider, plus
 * the login button labelled with "Sandbox".
 */
@Composable
private fun YearToDateContributionsWithLoginPreview() = LegacyBrivivioTheme {
    YearToDateContributions(
        modifier = Modifier,
        state = YearToDateContributionsUiState(
            preTax = "$5,54.85",
            afterTax = "$60.26",
            employerContributions = "$609.11",
            total = "$674.22",
            buttonState = YearToDateContributionsUiState.ProviderButtonState.Visible(
                providerName = "Sandbox",
                deeplink = "",
            ),
        ),
        onInfoClick = { },
        onProviderButtonClick = { },
    )
}

/**
 * This preview's figures add up: 4,322.79 + 69.70 + 418.18 = 4,810.67. The card does not check
 * this, so keeping the total consistent is up to whoever builds the state.
 */
@Composable
@Preview(
    showBackground = true,
)
private fun YearToDateContributionsWithoutLoginPreview() = LegacyBrivivioTheme {
    // A Gone buttonState shows the plain message and no button.
    YearToDateContributions(
        modifier = Modifier,
        state = YearToDateContributionsUiState(
            preTax = "$4,322.79",
            afterTax = "$69.70",
            employerContributions = "$418.18",
            total = "$4,810.67",
            buttonState = YearToDateContributionsUiState.ProviderButtonState.Gone,
        ),
        onInfoClick = { },
        onProviderButtonClick = { },
    )
}
// endregion
