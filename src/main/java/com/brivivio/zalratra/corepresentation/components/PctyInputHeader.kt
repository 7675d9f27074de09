/*
 * Renders an input field's header either as a plain label tinted by the emphasis's label color, or
 * as an informative label with an optional hint and an info-click callback.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

object PctyInputHeader {
    @Composable
    fun InputLabel(
        text: AnnotatedString,
        emphasis: InputEmphasis
    ) {
        Label(
            text,
            emphasis.labelColor
        )
    }

    @Composable
    fun InputInformativeLabel(
        text: AnnotatedString,
        emphasis: InputEmphasis,
        showHint: Boolean,
        onInfoClick: () -> Unit,
    ) {
        // The callback is passed second here, before the emphasis, which differs from this
        // function's parameter order.
        PctyInformativeLabel(
            text,
            onInfoClick,
            emphasis,
            showHint,
        )
    }
}
