/*
 * Holds a stored composable that renders a MultiOptionButton with fixed labels, empty click
 * handlers and the icon not spinning.
 */
package com.brivivio.zalratra.punchimpl.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val multiOptionButtonLambda = @Composable {
    MultiOptionButton(
        defaultOption = "Clock Out",
        moreLabel = "More",
        onDefaultAction = { },
        onMoreClick = { },
        modifier = Modifier,
        iconColorFilter = Modifier,
        iconSpin = false,
    )
}
