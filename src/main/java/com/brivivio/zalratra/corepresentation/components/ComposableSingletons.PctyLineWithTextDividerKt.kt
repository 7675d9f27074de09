/*
 * Supplies the text slot for PctyLineWithTextDivider, resolving a UiText to a string and padding
 * it horizontally by the theme's medium spacing, plus a preview using the R.string.or resource.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing

internal val textInDivider: @Composable (UiText) -> Unit = { text ->
    Text(
        text = text.asString(),
        modifier = Modifier.padding(horizontal = spacing.space_md)
    )
}

@DesignSystemPreview
@Composable
private fun lineWithTextDivider() {
    PctyLineWithTextDivider(text = UiText.StringResource(id = R.string.or))
}
