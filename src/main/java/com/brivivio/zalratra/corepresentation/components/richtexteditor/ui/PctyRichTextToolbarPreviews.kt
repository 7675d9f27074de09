/*
 * Renders the rich text toolbar in previews inside the legacy theme, once at the default font
 * scale and once at a very small one. Each preview creates its own state through
 * rememberRichTextState, so no state is shared between the previews or with a screen.
 */
package com.brivivio.zalratra.corepresentation.components.richtexteditor.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.clickableNoRipple
import com.brivivio.zalratra.corepresentation.components.richtexteditor.model.RichTextSpanStyle
import com.brivivio.zalratra.corepresentation.components.richtexteditor.model.RichTextState
import com.brivivio.zalratra.corepresentation.components.richtexteditor.model.rememberRichTextState
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders

/**
 * Private, so only the preview tooling calls it.
 */
@Composable
@Preview
private fun RichTextToolbarPreview() {
    LegacyBrivivioTheme {
        // A fresh remembered state. This preview applies no formatting to it, so the toolbar shows
        // whatever that state starts with.
        PctyRichTextToolbar(rememberRichTextState())
    }
}

/**
 * Sizes are fixed in dp, so a 0.1 font scale should leave the buttons the same size; this preview
 * shows that.
 */
@Composable
@Preview(fontScale = 0.1f)
private fun RichTextToolbarSmallFontScalePreview() {
    LegacyBrivivioTheme {
        // This is the same call as the default preview, and only the fontScale of the annotation
        // differs. Any size difference between the two renders therefore comes from text scaling.
        PctyRichTextToolbar(rememberRichTextState())
    }
}
