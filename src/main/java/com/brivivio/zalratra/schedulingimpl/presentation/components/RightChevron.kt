package com.brivivio.zalratra.schedulingimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun RightChevron() {
    // Draws a large right-chevron icon in the tertiary content colour with medium padding on every
    // side. The icon is wrapped in the shimmerable modifier, and a preview shows it on its own.
    // Because shimmerable comes after padding, it applies to the icon's inset area rather than to
    // the padded space around it, so swapping the two calls changes what it covers.
    PctyIcon(
        icon = PctyButtonIcon.Zest(ZestIcon.ChevronRight),
        size = PctyIconSize.Lg,
        color = colors.content.tertiary,
        modifier = Modifier
            .padding(spacing.space_md)
            .shimmerable(),
    )
}

@Preview
@Composable
private fun RightChevronPreview() {
    RightChevron()
}
