/*
 * Shared Compose pieces for home screen cards: a bold title, an empty-state message with optional
 * extra content below it, and a full-width card frame. The frame has two looks, chosen by one
 * flag: a flat, outlined, gray empty-state style or a raised style with no border. Spacing and
 * typography come from MaterialTheme, so these pieces expect to run inside BrivivioTheme, as both
 * previews do.
 */
package com.brivivio.zalratra.homepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.body1Bold
import com.brivivio.zalratra.corepresentation.theme.mediumGray
import com.brivivio.zalratra.corepresentation.theme.borderMedium
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.textLight

/**
 * The default padding leaves the end at zero, so a long title can run to the card's right edge
 * while the start and top stay aligned with the other card content.
 */
@Composable
internal fun HomeCardTitle(
    title: String,
    paddingValues: PaddingValues = PaddingValues(
        start = MaterialTheme.spacing.m,
        top = MaterialTheme.spacing.m,
        end = 0.dp,
        bottom = MaterialTheme.spacing.s
    )
) {
    Text(
        modifier = Modifier.padding(paddingValues),
        text = title,
        style = body1Bold
    )
}

/**
 * If additionalContent is null, only the message is shown; bottomPadding lets callers change the
 * gap below the whole block.
 */
@Composable
internal fun HomeCardEmptyState(
    title: String,
    bottomPadding: Dp = MaterialTheme.spacing.m,
    additionalContent: (@Composable () -> Unit)? = null
) {
    Column(
        modifier = Modifier.padding(top = MaterialTheme.spacing.m, bottom = bottomPadding, start = 0.dp, end = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = textLight,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.subtitle1,
            modifier = Modifier.padding(vertical = 0.dp, horizontal = MaterialTheme.spacing.m)
        )
        // Extra content is drawn below the message, but it does not get the message's horizontal
        // padding, so it must add its own inset.
        additionalContent?.invoke()
    }
}

@Composable
internal fun HomeCardContainer(
    showEmptyStateBorder: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // The caller's modifier is applied first, then fillMaxWidth and the horizontal inset. With
    // showEmptyStateBorder true, the card gets a 1dp borderMedium stroke and 0dp elevation; with
    // false, it has no border and 1dp elevation.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.m, vertical = 0.dp),
        shape = MaterialTheme.shapes.large,
        border = if (showEmptyStateBorder) BorderStroke(1.dp, borderMedium) else null,
        elevation = if (showEmptyStateBorder) 0.dp else 1.dp
    ) {
        Box(
            modifier = Modifier
                .let { if (showEmptyStateBorder) it.background(mediumGray) else it }
                .let { if (onClick.isNotNull()) it.clickable { onClick?.invoke() } else it },
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

@Preview
@Composable
private fun HomeCardTitlePreview() {
    BrivivioTheme {
        HomeCardTitle(title = "Title")
    }
}

/**
 * Shows the extra content below the title, to check that the two line up and are spaced as
 * expected.
 */
@Preview
@Composable
private fun HomeCardEmptyStatePreview() {
    BrivivioTheme {
        HomeCardEmptyState(
            title = "Home Card Empty State",
            additionalContent = { Text(text = "Additional Content") }
        )
    }
}
