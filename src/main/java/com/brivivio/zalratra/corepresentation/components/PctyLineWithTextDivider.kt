package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * A divider with a centered item. We expect to use this to add a separator between elements that have no
 * similarity.
 *
 * @param text can be anything, but probably should be something like "or", "and", "&", "-", etc.
 * @param color of the divider in order to match the background color of the theme you are using.
 * @param textStyle style of the text, when no custom content is given.
 * @param content if you need to add a custom inner item, you can do it here.
 */
@Composable
fun PctyLineWithTextDivider(
    text: UiText,
    modifier: Modifier = Modifier,
    color: Color = legacyBorderMedium,
    textStyle: @Composable () -> TextStyle = { PctyTextDefaults.body1Subdued() },
    content: @Composable (UiText) -> Unit = { _ ->
        PctyText(text = text, style = textStyle())
    }
) {
    // Centering vertically lines the thin dividers up with the middle of the text instead of its
    // top.
    Row(
        modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both dividers take weight 1f, so they split the width left over by the content equally
        // and keep it centered. Removing either weight pushes the content to one side.
        Divider(Modifier.weight(1f), color = color, thickness = borders.weight.default)
        // A custom content lambda gets the same text that was passed in and decides how to render
        // it.
        content(text)
        Divider(Modifier.weight(1f), color = color, thickness = borders.weight.default)
    }
}

/**
 * The preview adds the legacy background and padding so the divider color shows against a
 * realistic surface.
 */
@Preview
@Composable
private fun LoginScreenSeparatorPreview() {
    LegacyBrivivioTheme {
        Row(
            Modifier
                .fillMaxWidth()
                .background(color = legacyBackgroundLightGray)
                .padding(spacing.space_xl)
        ) {
            PctyLineWithTextDivider(UiText.DynamicString("Or"))
        }
    }
}
