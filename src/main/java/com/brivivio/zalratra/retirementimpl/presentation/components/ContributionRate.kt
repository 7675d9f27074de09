/*
 * Renders a card with a fixed contribution-rate heading above a caller-supplied rate string, next
 * to an info icon button that hands clicks to the caller through onInfoClick. The composable keeps
 * no state of its own, and the preview shows it inside the app theme.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.body2Bold
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.retirementimpl.R

/**
 * Stateless, so the caller owns both the displayed text and the reaction to the info tap.
 */
@Composable
fun ContributionRate(
    contributionRate: String,
    onInfoClick: () -> Unit,
) {
    Card(
        shape = MaterialTheme.shapes.large,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.m),
        ) {
            // weight(1f) gives the text column all the width the icon button leaves, pushing the
            // button to the end. Padding covers only the top, bottom and start, because the Row's
            // spacedBy gap separates the text from the button.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = MaterialTheme.spacing.m)
                    .padding(start = MaterialTheme.spacing.m),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.retirement_home_provider_header_contribution_rate),
                    style = body2Bold,
                )
                // The string is shown exactly as passed, with no formatting, so the caller
                // supplies text such as "6%".
                Text(
                    text = contributionRate,
                    style = MaterialTheme.typography.body1,
                )
            }
            IconButton(
                onClick = onInfoClick,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_info_24),
                    contentDescription = null,
                )
            }
        }
    }
}

@Preview
@Composable
private fun ContributionRatePreview() {
    // Wrapped in BrivivioTheme so the preview picks up the theme's shapes, typography and spacing.
    BrivivioTheme {
        ContributionRate(
            contributionRate = "6%",
            onInfoClick = {},
        )
    }
}
