/*
 * Gathers four color groups (background, text, content, border) into one object built from a
 * ColorTokens set, and shows sample pairings in preview composables. PctyColor hands the same
 * tokens to each of its four groups, so one token set decides every role color. The previews read
 * the imported colors value instead, stacking labelled Text swatches that paint a background shade
 * behind a matching text color. Each preview covers one family: neutral levels, brand states, then
 * positive, attention and critical in primary and secondary forms.
 */
package com.brivivio.zalratra.designsystem.theme.colors

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.theme.colors
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTokens
import com.brivivio.zalratra.designsystem.theme.colors.styletokens.BackgroundColor
import com.brivivio.zalratra.designsystem.theme.colors.styletokens.BorderColor
import com.brivivio.zalratra.designsystem.theme.colors.styletokens.ContentColor
import com.brivivio.zalratra.designsystem.theme.colors.styletokens.TextColor

/**
 * Holds no state beyond the four groups, so using a different ColorTokens means building a new
 * instance rather than changing this one.
 */
class PctyColor(
    tokens: ColorTokens
) {
    /**
     * All four groups are created eagerly in the constructor, in this order, each from the same
     * tokens argument. The tokens are not kept as a property, so they are reachable only through
     * the groups.
     */
    val background = BackgroundColor(tokens)
    val text = TextColor(tokens)
    val content = ContentColor(tokens)
    val border = BorderColor(tokens)
}

/**
 * Shows the four neutral levels, pairing each background level's default shade with the text color
 * of the same level, for example the tertiary background with tertiary text. It reads the imported
 * colors value, not a PctyColor built here.
 */
@Composable
private fun ColorUsageNeutralBGTextPreview() {
    // Fixed 300dp width with 8dp gaps and centered children, so each swatch is only as wide as its
    // label plus padding.
    Column(
        modifier = Modifier.width(300.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters here. Background comes before padding, so the color also fills
        // the 16dp padding around the label; putting padding first would leave that margin
        // uncolored.
        Text(
            modifier = Modifier
                .background(colors.background.primary.default)
                .padding(16.dp),
            text = "Primary BG/Text",
            color = colors.text.primary
        )
        Text(
            modifier = Modifier
                .background(colors.background.secondary.default)
                .padding(16.dp),
            text = "Secondary BG/Text",
            color = colors.text.secondary
        )
        Text(
            modifier = Modifier
                .background(colors.background.tertiary.default)
                .padding(16.dp),
            text = "Tertiary BG/Text",
            color = colors.text.tertiary
        )
        Text(
            modifier = Modifier
                .background(colors.background.quaternary.default)
                .padding(16.dp),
            text = "Quaternary BG/Text",
            color = colors.text.quaternary
        )
    }
}

/**
 * Shows the brand family in its default, active and hover states, all with the inverse text color,
 * so that one text color has to read on all three shades.
 */
@Composable
private fun ColorUsageBrandBGTextPreview() {
    Column(
        modifier = Modifier.width(300.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .background(colors.background.brandPrimary.default)
                .padding(16.dp),
            text = "Brand BG/Text",
            color = colors.text.inverse
        )
        Text(
            modifier = Modifier
                .background(colors.background.brandPrimary.active)
                .padding(16.dp),
            text = "Brand active BG/Text",
            color = colors.text.inverse
        )
        Text(
            modifier = Modifier
                .background(colors.background.brandPrimary.hover)
                .padding(16.dp),
            text = "Brand hover BG/Text",
            color = colors.text.inverse
        )
    }
}

/**
 * Shows positive primary and secondary backgrounds in their default and active states, each with
 * the matching positive text color; hover is not shown.
 */
@Composable
private fun ColorUsagePositivePreview() {
    Column(
        modifier = Modifier.width(300.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .background(colors.background.positivePrimary.default)
                .padding(16.dp),
            text = "Positive Primary BG/Text",
            color = colors.text.positivePrimary
        )
        Text(
            modifier = Modifier
                .background(colors.background.positivePrimary.active)
                .padding(16.dp),
            text = "Positive Primary Active BG/Text",
            color = colors.text.positivePrimary
        )
        Text(
            modifier = Modifier
                .background(colors.background.positiveSecondary.default)
                .padding(16.dp),
            text = "Positive Secondary BG/Text",
            color = colors.text.positiveSecondary
        )
        Text(
            modifier = Modifier
                .background(colors.background.positiveSecondary.active)
                .padding(16.dp),
            text = "Positive Secondary Active BG/Text",
            color = colors.text.positiveSecondary
        )
    }
}

/**
 * Same layout as the positive preview, for the attention family.
 */
@Composable
private fun ColorUsageAttentionPreview() {
    Column(
        modifier = Modifier.width(300.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .background(colors.background.attentionPrimary.default)
                .padding(16.dp),
            text = "Attention Primary BG/Text",
            color = colors.text.attentionPrimary
        )
        Text(
            modifier = Modifier
                .background(colors.background.attentionPrimary.active)
                .padding(16.dp),
            text = "Attention Primary Active BG/Text",
            color = colors.text.attentionPrimary
        )
        Text(
            modifier = Modifier
                .background(colors.background.attentionSecondary.default)
                .padding(16.dp),
            text = "Attention Secondary BG/Text",
            color = colors.text.attentionSecondary
        )
        Text(
            modifier = Modifier
                .background(colors.background.attentionSecondary.active)
                .padding(16.dp),
            text = "Attention Secondary Active BG/Text",
            color = colors.text.attentionSecondary
        )
    }
}

/**
 * Same layout for the critical family, in the order primary default, primary active, secondary
 * default, secondary active.
 */
@Composable
private fun ColorUsageCriticalPreview() {
    Column(
        modifier = Modifier.width(300.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .background(colors.background.criticalPrimary.default)
                .padding(16.dp),
            text = "Critical Primary BG/Text",
            color = colors.text.criticalPrimary
        )
        Text(
            modifier = Modifier
                .background(colors.background.criticalPrimary.active)
                .padding(16.dp),
            text = "Critical Primary Active BG/Text",
            color = colors.text.criticalPrimary
        )
        Text(
            modifier = Modifier
                .background(colors.background.criticalSecondary.default)
                .padding(16.dp),
            text = "Critical Secondary BG/Text",
            color = colors.text.criticalSecondary
        )
        Text(
            modifier = Modifier
                .background(colors.background.criticalSecondary.active)
                .padding(16.dp),
            text = "Critical Secondary Active BG/Text",
            color = colors.text.criticalSecondary
        )
    }
}
