package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * Plain text in the given style; the style's own colour is the text colour.
 *
 * @param text the text to show
 * @param modifier Modifier to be applied to the text
 * @param style text style, the local one when none is given
 */
@Composable
fun PctyText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
) {
    Text(
        text = text,
        modifier = modifier,
        style = style,
    )
}

/**
 * Plain text of a [UiText], resolved against the current resources.
 */
@Composable
fun PctyText(
    text: UiText,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
) {
    PctyText(
        text = text.asString(),
        modifier = modifier,
        style = style,
    )
}
