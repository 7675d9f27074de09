/*
 * Renders the banner components in Android Studio previews, each wrapped in LegacyBrivivioTheme so
 * the legacy colours and typography resolve. Two previews drive PctyBanner directly, with and
 * without a button slot, and two show the emergency mode banner, once plain and once through its
 * WithViewModel variant.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Banner with the info icon, a fixed message, the info background colour and a button slot holding
 * a schedule button whose click does nothing.
 */
@Preview
@Composable
private fun BannerPreview() {
    LegacyBrivivioTheme {
        PctyBanner(
            leadingIcon = painterResource(id = DesignSystemR.drawable.ic_info_filled),
            message = "This is a banner text",
            backgroundColor = legacyMessagingInfoMedium,
            button = {
                Button(content = R.string.components_go_to_schedule_button) {}
            }
        )
    }
}

/**
 * Same banner without the button argument, to show the layout when that slot keeps its default.
 */
@Preview
@Composable
private fun BannerPlainPreview() {
    LegacyBrivivioTheme {
        PctyBanner(
            leadingIcon = painterResource(id = DesignSystemR.drawable.ic_info_filled),
            message = "This is a banner text",
            backgroundColor = legacyMessagingInfoMedium
        )
    }
}

/**
 * The plain emergency mode banner, called with all of its defaults.
 */
@Preview
@Composable
private fun PctyEmergencyModeBannerPreview() {
    LegacyBrivivioTheme {
        PctyEmergencyModeBanner()
    }
}

/**
 * Calls the WithViewModel variant with no arguments, set beside the plain emergency mode banner
 * above so the two can be compared.
 */
@Preview
@Composable
private fun PctyEmergencyModeBannerWithViewModelPreview() {
    LegacyBrivivioTheme {
        PctyEmergencyModeBannerWithViewModel()
    }
}
