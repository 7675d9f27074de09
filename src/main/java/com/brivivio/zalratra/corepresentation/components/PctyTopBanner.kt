/*
 * Draws a rounded top banner in an error or success style, with an optional close icon.
 * PctyTopBanner picks the private variant from the BannerType and passes the message, shape,
 * modifier and close callback through unchanged. Each variant gives PctyInfoBanner its own
 * background colour and default icon, and passes the close icon as the content slot. The close
 * icon appears only when onClose is non-null, so leaving out the callback gives a banner with no
 * dismiss control.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacySuccessColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Every parameter has a default, so a bare call, as in the preview, shows the registration success
 * text on a success banner with small-radius corners.
 */
@Composable
fun PctyTopBanner(
    modifier: Modifier = Modifier,
    message: String = stringResource(R.string.registration_success_banner_text),
    type: BannerType = BannerType.Success,
    shape: Shape = RoundedCornerShape(borders.radius.sm),
    onClose: (() -> Unit)? = null,
) {
    when (type) {
        BannerType.Error -> PctyErrorBanner(
            message = message,
            shape = shape,
            onClose = onClose,
            modifier = modifier,
        )
        BannerType.Success -> PctySuccessBanner(
            message = message,
            shape = shape,
            onClose = onClose,
            modifier = modifier,
        )
    }
}

/**
 * Text, leading icon and close icon all take the theme's onError colour over its error background.
 * The icon defaults to a filled error drawable.
 */
@Composable
private fun PctyErrorBanner(
    message: String,
    shape: Shape,
    onClose: (() -> Unit)?,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = DesignSystemR.drawable.ic_error_white_filled,
) {
    PctyInfoBanner(
        modifier = modifier,
        message = message,
        shape = shape,
        backgroundColor = MaterialTheme.colors.error,
        textColor = MaterialTheme.colors.onError,
        icon = icon,
        iconTint = MaterialTheme.colors.onError,
        content = {
            if (onClose != null) {
                // Padding comes before the click modifier, so the space_xl margin lies outside the
                // tappable area.
                Icon(
                    painter = painterResource(DesignSystemR.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(spacing.space_xl)
                        .clickableWithRippleEffect {
                            onClose()
                        },
                    tint = MaterialTheme.colors.onError,
                )
            }
        },
    )
}

/**
 * The default icon is a checkmark, and the background comes from legacySuccessColor rather than
 * the MaterialTheme palette.
 */
@Composable
private fun PctySuccessBanner(
    message: String,
    shape: Shape,
    onClose: (() -> Unit)?,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = DesignSystemR.drawable.ic_checkmark,
) {
    // Unlike the error banner, textColor and iconTint are left to PctyInfoBanner's defaults.
    PctyInfoBanner(
        modifier = modifier,
        message = message,
        shape = shape,
        backgroundColor = legacySuccessColor,
        icon = icon,
        content = {
            if (onClose != null) {
                // No tint is passed here, so the close icon takes Material Icon's default tint
                // from the current content colour.
                Icon(
                    painter = painterResource(DesignSystemR.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(spacing.space_xl)
                        .clickableWithRippleEffect {
                            onClose()
                        },
                )
            }
        },
    )
}

/**
 * Renders the all-defaults success banner inside the legacy theme, so MaterialTheme lookups
 * resolve against it.
 */
@Preview
@Composable
private fun PctyTopBannerPreview() {
    LegacyBrivivioTheme {
        PctyTopBanner()
    }
}
