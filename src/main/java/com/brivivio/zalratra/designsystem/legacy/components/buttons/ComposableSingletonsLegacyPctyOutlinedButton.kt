/*
 * Holds ready-made composable lambdas that each draw a LegacyPctyOutlinedButton with the label
 * "Button", a transparent background, legacyTextWhite content and a click handler that does
 * nothing. There are three button variants: no icon, a leading icon and a trailing icon. The two
 * icon lambdas are shared by reference and both draw the ic_video_camera drawable.
 */
package com.brivivio.zalratra.designsystem.legacy.components.buttons

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite

object ComposableSingletonsLegacyPctyOutlinedButton {
    internal val lambda_2008122236: @Composable (() -> Unit) = @Composable {
        LegacyPctyOutlinedButton(
            text = "Button",
            backgroundColor = Color.Transparent,
            contentColor = legacyTextWhite,
            onClick = {},
        )
    }

    /**
     * Reading lambda_685149641 inside this lambda happens at composition, not when the object is
     * built, so declaring that property below does not leave the icon null.
     */
    internal val lambda_379842521: @Composable (() -> Unit) = @Composable {
        LegacyPctyOutlinedButton(
            text = "Button",
            backgroundColor = Color.Transparent,
            contentColor = legacyTextWhite,
            onClick = {},
            leadingIcon = lambda_685149641
        )
    }
    /**
     * The content description is null, so accessibility services treat the camera icon as
     * decorative and do not announce it.
     */
    internal val lambda_685149641: @Composable (() -> Unit) = @Composable {
        Icon(
            painterResource(R.drawable.ic_video_camera),
            null
        )
    }

    /**
     * This is the same button as above, but the icon goes in the trailing slot, after the label.
     */
    internal val lambda_806919281: @Composable (() -> Unit) = @Composable {
        LegacyPctyOutlinedButton(
            text = "Button",
            backgroundColor = Color.Transparent,
            contentColor = legacyTextWhite,
            onClick = {},
            trailingIcon = lambda_1966738412
        )
    }
    internal val lambda_1966738412: @Composable (() -> Unit) = @Composable {
        Icon(
            painterResource(R.drawable.ic_video_camera),
            null,
        )
    }
}
