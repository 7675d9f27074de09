/*
 * Shared Compose pieces for home-screen cards: a title text, an empty-state column that can hold
 * extra content, an image-and-message block for an empty carousel card, and a Card container. The
 * container takes one bordered flag and uses it to pick between a flat bordered look and an
 * elevated look with no border. Callers put titles, empty states or other content inside it. Most
 * spacing comes from the spacing tokens. The previews wrap the title and the empty state in
 * LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyElevation
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * By default this uses space_xl padding on start, top and end, and space_lg at the bottom. Passing
 * values replaces all four sides at once.
 */
@Composable
fun HomeCardTitle(
    title: String,
    values: PaddingValues = PaddingValues(
        start = spacing.space_xl,
        top = spacing.space_xl,
        end = spacing.space_xl,
        bottom = spacing.space_lg,
    ),
) {
    Text(
        modifier = Modifier.padding(values),
        text = title,
        style = legacyBody1Bold,
    )
}

@Composable
fun HomeCardEmptyState(title: String, padding: Dp = spacing.space_xl, content: (@Composable ColumnScope.() -> Unit)? = null) {
    // The top padding is fixed at space_xl, and only the bottom padding comes from the padding
    // parameter. This lets callers change the gap under the empty state without moving the title.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = spacing.space_xl, bottom = padding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Start)
                .padding(horizontal = spacing.space_xl, vertical = 0.dp),
            color = legacyTextLight,
            fontWeight = FontWeight.W500,
            style = MaterialTheme.typography.subtitle1,
        )
        // When content is given, it runs inside this same ColumnScope after the title, so it can
        // use align and other column modifiers. When content is null, nothing is added below the
        // title.
        content?.invoke(this)
    }
}

@Composable
fun HomeSocialCarouselEmptyCardMessage(painter: Painter, message: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space = spacing.space_xl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the image as decorative for accessibility. Only the
        // height is fixed, at 97.dp.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.height(97.dp),
        )

        Text(
            text = message,
            modifier = Modifier.padding(horizontal = spacing.space_xl, vertical = 0.dp),
            style = legacyFootnoteRegular,
        )
    }
}

@Composable
fun HomeCardContainer(
    bordered: Boolean,
    modifier: Modifier = Modifier,
    padded: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Setting bordered to true gives a border stroke, zero elevation and a gray background fill.
    // Setting it to false gives no border, default1 elevation and no fill.
    val borderStroke = if (bordered) {
        BorderStroke(borders.weight.default, legacyBorderMedium)
    } else {
        null
    }
    val elevation = if (bordered) {
        0.dp
    } else {
        LegacyElevation.default1
    }
    // The caller's modifier comes first in the chain and full width is always added. When padded
    // is true, a space_xl horizontal inset is also added outside the card edges.
    val fabModifier = if (padded) {
        modifier
            .fillMaxWidth()
            .padding(vertical = 0.dp, horizontal = spacing.space_xl)
    } else {
        modifier.fillMaxWidth()

    }

    Card(
        modifier = fabModifier,
        shape = MaterialTheme.shapes.large,
        border = borderStroke,
        elevation = elevation,
    ) {
        // The Box adds the gray background only for the bordered variant, and it pins content to
        // the top start corner.
        Box(
            modifier = when (bordered) {
                true -> Modifier.background(color = legacyMediumGray)
                false -> Modifier
            },
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

/**
 * This preview shows the title with its default padding inside the legacy theme.
 */
@Preview
@Composable
private fun HomeCardTitlePreview() {
    LegacyBrivivioTheme {
        HomeCardTitle(title = "Card title")
    }
}

@Preview
@Composable
private fun HomeCardEmptyStatePreview() {
    // This preview passes content so the optional slot is drawn below the title.
    LegacyBrivivioTheme {
        HomeCardEmptyState(title = "Card title", content = {
            Text(text = "Content test", style = legacyBody2Bold)
        })
    }
}
