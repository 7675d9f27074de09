/*
 * Picks the light or dark implementation of each color group from one dark-mode flag, and shows in
 * previews how those groups are meant to be paired. Each preview reads the theme's colors getter,
 * which builds a fresh PctyColor, and draws labelled text swatches whose background and text come
 * from matching roles. The neutral preview pairs background and text of the same level. The status
 * previews pair each tone's background, at rest and active, with that tone's text. Rendering them
 * shows every pairing in whichever mode the flag selects.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.BackgroundColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.BorderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.CategoricalColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.ChartColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.ContentColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.TextColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkBackgroundColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkBorderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkCategoricalColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkChartColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkContentColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.DarkTextColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightBackgroundColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightBorderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightCategoricalColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightChartColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightContentColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values.LightTextColor

/**
 * Every color group is chosen from this one flag, so all six groups always share the same mode.
 * The theme's colors getter passes isBrivivioDarkThemeEnabled(), not the raw system setting, so
 * outside QA redesign builds the flag is false.
 */
class PctyColor(isSystemInDarkMode: Boolean) {
    /**
     * Evaluated once at construction, so the chosen implementation does not follow a later change
     * of the system setting; picking up a change needs a new PctyColor, which the theme getter
     * builds on each read.
     */
    val background: BackgroundColor =
        if (isSystemInDarkMode) DarkBackgroundColor() else LightBackgroundColor()

    val border: BorderColor =
        if (isSystemInDarkMode) DarkBorderColor() else LightBorderColor()

    val text: TextColor =
        if (isSystemInDarkMode) DarkTextColor() else LightTextColor()

    val content: ContentColor =
        if (isSystemInDarkMode) DarkContentColor() else LightContentColor()

    /**
     * Categorical and chart groups switch with the mode too, so data colors change together with
     * the surrounding backgrounds.
     */
    val categorical: CategoricalColor =
        if (isSystemInDarkMode) DarkCategoricalColor() else LightCategoricalColor()

    val chart: ChartColor =
        if (isSystemInDarkMode) DarkChartColor() else LightChartColor()
}

/**
 * Neutral ladder: each of the four background levels carries text of the same level, for example a
 * secondary background with secondary text.
 */
@Preview
@Composable
private fun ColorUsageNeutralBGTextPreview() {
    // The column is 300dp wide with centered children and 8dp gaps, so each swatch is only as wide
    // as its text plus padding and sits in the middle.
    Column(
        modifier = Modifier.width(300.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Background is applied before padding, so the 16dp padding is filled with the background
        // color and the swatch extends beyond the text.
        Text(
            text = "Primary BG/Text",
            modifier = Modifier
                .background(colors.background.primary)
                .padding(16.dp),
            color = colors.text.primary
        )

        Text(
            text = "Secondary BG/Text",
            modifier = Modifier
                .background(colors.background.secondary)
                .padding(16.dp),
            color = colors.text.secondary
        )

        Text(
            text = "Tertiary BG/Text",
            modifier = Modifier
                .background(colors.background.tertiary)
                .padding(16.dp),
            color = colors.text.tertiary
        )

        Text(
            text = "Quaternary BG/Text",
            modifier = Modifier
                .background(colors.background.quaternary)
                .padding(16.dp),
            color = colors.text.quaternary
        )
    }
}

/**
 * Every brand swatch uses inverse text on each of the three brand background states, so changing
 * the inverse text color affects all three.
 */
@Preview
@Composable
private fun ColorUsageBrandBGTextPreview() {
    Column(
        modifier = Modifier.width(300.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Unlike the neutral preview, text here is not matched by level; one text color has to
        // read on the resting, active and hover backgrounds.
        Text(
            text = "Brand BG/Text",
            modifier = Modifier
                .background(colors.background.brand.primary)
                .padding(16.dp),
            color = colors.text.inverse
        )

        Text(
            text = "Brand active BG/Text",
            modifier = Modifier
                .background(colors.background.brand.primaryActive)
                .padding(16.dp),
            color = colors.text.inverse
        )

        Text(
            text = "Brand hover BG/Text",
            modifier = Modifier
                .background(colors.background.brand.primaryHover)
                .padding(16.dp),
            color = colors.text.inverse
        )
    }
}

/**
 * Positive swatches show each tone at rest and active. The active background keeps the text of its
 * resting tone, so primary positive text must read on both primary and primaryActive.
 */
@Preview
@Composable
private fun ColorUsagePositivePreview() {
    Column(
        modifier = Modifier.width(300.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Positive Primary BG/Text",
            modifier = Modifier
                .background(colors.background.positive.primary)
                .padding(16.dp),
            color = colors.text.positive.primary
        )

        Text(
            text = "Positive Primary Active BG/Text",
            modifier = Modifier
                .background(colors.background.positive.primaryActive)
                .padding(16.dp),
            color = colors.text.positive.primary
        )

        // The secondary tone switches to secondary positive text, which is then also used on the
        // secondaryActive background below.
        Text(
            text = "Positive Secondary BG/Text",
            modifier = Modifier
                .background(colors.background.positive.secondary)
                .padding(16.dp),
            color = colors.text.positive.secondary
        )

        Text(
            text = "Positive Secondary Active BG/Text",
            modifier = Modifier
                .background(colors.background.positive.secondaryActive)
                .padding(16.dp),
            color = colors.text.positive.secondary
        )
    }
}

/**
 * Attention follows the same four-swatch layout as positive: primary and secondary tones, each at
 * rest and active, with the text chosen by tone and not by state.
 */
@Preview
@Composable
private fun ColorUsageAttentionPreview() {
    Column(
        modifier = Modifier.width(300.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Attention Primary BG/Text",
            modifier = Modifier
                .background(colors.background.attention.primary)
                .padding(16.dp),
            color = colors.text.attention.primary
        )

        // Each colors read here calls the theme getter again, so every swatch gets its own
        // PctyColor built from the same flag.
        Text(
            text = "Attention Primary Active BG/Text",
            modifier = Modifier
                .background(colors.background.attention.primaryActive)
                .padding(16.dp),
            color = colors.text.attention.primary
        )

        Text(
            text = "Attention Secondary BG/Text",
            modifier = Modifier
                .background(colors.background.attention.secondary)
                .padding(16.dp),
            color = colors.text.attention.secondary
        )

        Text(
            text = "Attention Secondary Active BG/Text",
            modifier = Modifier
                .background(colors.background.attention.secondaryActive)
                .padding(16.dp),
            color = colors.text.attention.secondary
        )
    }
}

/**
 * Critical uses the same four-swatch layout, which keeps the three status previews parallel so the
 * same tone and state can be compared across positive, attention and critical.
 */
@Preview
@Composable
private fun ColorUsageCriticalPreview() {
    Column(
        modifier = Modifier.width(300.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Critical Primary BG/Text",
            modifier = Modifier
                .background(colors.background.critical.primary)
                .padding(16.dp),
            color = colors.text.critical.primary
        )

        Text(
            text = "Critical Primary Active BG/Text",
            modifier = Modifier
                .background(colors.background.critical.primaryActive)
                .padding(16.dp),
            color = colors.text.critical.primary
        )

        Text(
            text = "Critical Secondary BG/Text",
            modifier = Modifier
                .background(colors.background.critical.secondary)
                .padding(16.dp),
            color = colors.text.critical.secondary
        )

        // The secondary active background keeps secondary critical text, the same rest and active
        // rule used for positive and attention.
        Text(
            text = "Critical Secondary Active BG/Text",
            modifier = Modifier
                .background(colors.background.critical.secondaryActive)
                .padding(16.dp),
            color = colors.text.critical.secondary
        )
    }
}
