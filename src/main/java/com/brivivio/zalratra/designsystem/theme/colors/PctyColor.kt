package com.brivivio.zalratra.designsystem.theme.colors

import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTokens
import com.brivivio.zalratra.designsystem.theme.colors.styletokens.BackgroundColor
import com.brivivio.zalratra.designsystem.theme.colors.styletokens.BorderColor
import com.brivivio.zalratra.designsystem.theme.colors.styletokens.ContentColor
import com.brivivio.zalratra.designsystem.theme.colors.styletokens.TextColor

/**
 * Builds all four style groups from one token set, so swapping the tokens changes background,
 * text, content and border colours together.
 */
class PctyColor(
    tokens: ColorTokens
) {
    val background = BackgroundColor(tokens)
    val text = TextColor(tokens)
    val content = ContentColor(tokens)
    val border = BorderColor(tokens)
}
