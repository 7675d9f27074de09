/*
 * Renders a rounded card with a title row and a collapsible list of external links, where each
 * link can show a loading indicator. The expanded flag is held locally, seeded from initialState,
 * and only the header's arrow button changes it; each flip is reported to onExpandedChange after
 * the local value has changed. Link clicks are handed to onLinkClick with the whole ExternalLink,
 * so opening or loading the link happens in the caller. The three previews cover the empty,
 * collapsed and initially expanded cases.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyExternalLink
import com.brivivio.zalratra.designsystem.R as ZestR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyMediumTitle
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.progressindicator.FileLoadingIndicator
import com.brivivio.zalratra.onboardingpresentation.domain.model.ExternalLink

/**
 * The caller owns what a link click does and can watch expansion, but it cannot drive expansion
 * after the first composition, because the state lives inside this composable.
 */
@Composable
fun Accordion(
    label: String,
    links: List<ExternalLink>,
    modifier: Modifier = Modifier,
    initialState: Boolean = false,
    onExpandedChange: (Boolean) -> Unit = {},
    onLinkClick: (ExternalLink) -> Unit = {},
) {
    // remember has no key, so initialState is read only on first composition and later changes to
    // it are ignored. Plain remember is not saved state, so the flag resets to initialState when
    // the composable leaves the composition.
    var expanded by remember { mutableStateOf(initialState) }

    Column(
        modifier = modifier
            .background(
                color = legacyGraphite100,
                shape = MaterialTheme.shapes.medium,
            )
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            Text(
                text = label,
                style = legacyMediumTitle,
                modifier = Modifier
                    .weight(1f)
                    .padding(spacing.space_xl),
            )
            // With no links there is no button, so expanded can never change. If initialState is
            // true with an empty list, the body still composes, but it holds only the spacer.
            if (links.isNotEmpty()) {
                // The flag is flipped before the callback, so the callback gets the new value: a
                // collapsed card that is tapped reports true.
                IconButton(
                    onClick = {
                        expanded = !expanded
                        onExpandedChange(expanded)
                    },
                ) {
                    Icon(
                        painter = painterResource(ZestR.drawable.ic_arrow_down),
                        contentDescription = stringResource(
                            id = R.string.onboarding_employment_eligibility_expand_collapse_arrow_icon,
                        ),
                        modifier = Modifier
                            .rotate(if (expanded) 180f else 0f)
                            .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
                        tint = legacyTextLight,
                    )
                }
            }
        }

        // The spacer separates the header from the first link. Each link row adds its own bottom
        // padding, so the last link also leaves a gap above the card's bottom edge.
        if (expanded) {
            Spacer(modifier = Modifier.height(spacing.space_xl))
            links.forEach { link ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spacing.space_xl),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    PctyExternalLink(
                        onClick = { onLinkClick(link) },
                        modifier = Modifier
                            .padding(bottom = spacing.space_xl)
                            .weight(1f, fill = false),
                        title = link.displayName.asString(),
                    )
                    // The indicator appears per link and follows isLoading on each recomposition,
                    // so the caller must pass an updated list to show or clear it.
                    if (link.isLoading) {
                        FileLoadingIndicator()
                    }
                }
            }
        }
    }
}

/**
 * Shows the header alone, because an empty list hides the arrow button.
 */
@Preview
@Composable
private fun AccordionEmptyPreview() {
    LegacyBrivivioTheme {
        Accordion(
            label = "Accordion label",
            links = listOf(),
        )
    }
}

@Preview
@Composable
private fun AccordionCollapsedPreview() {
    LegacyBrivivioTheme {
        Accordion(
            label = "Accordion label",
            links = listOf(
                ExternalLink(
                    displayName = UiText.DynamicString("Link label 1"),
                    url = "",
                    isLoading = false,
                ),
                ExternalLink(
                    displayName = UiText.DynamicString("Link label 2"),
                    url = "",
                    isLoading = false,
                ),
            ),
        )
    }
}

/**
 * Same links as the collapsed preview, but initialState = true renders the list open with the
 * arrow rotated.
 */
@Preview
@Composable
private fun AccordionExpandedPreview() {
    LegacyBrivivioTheme {
        Accordion(
            label = "Accordion label",
            links = listOf(
                ExternalLink(
                    displayName = UiText.DynamicString("Link label 1"),
                    url = "",
                    isLoading = false,
                ),
                ExternalLink(
                    displayName = UiText.DynamicString("Link label 2"),
                    url = "",
                    isLoading = false,
                ),
            ),
            initialState = true,
        )
    }
}
