/*
 * Supplies four fixed composable lambdas for the blocked-task UI: a close icon inside a filled
 * circle, the locked icon, the checked icon and a help-content sample. Each lambda is a val on a
 * singleton object, so it is created once and the same instance is returned on every read.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite600
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Composable lambdas for BlockedTaskComponent: a circular close icon, the locked and checked icons
 * and a sample of the help content.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsBlockedTaskComponentKt {
    val lambda1502321568: @Composable () -> Unit =
        @Composable {
            // Modifier order matters here. size sets the outer bounds first, background paints the
            // circle across those bounds, and padding comes after it so that it insets the glyph
            // inside the circle instead of shrinking the circle.
            val modifier =
                Modifier
                    .size(PctyIconSize.Xl.value)
                    .background(
                        color = legacyGraphite600,
                        shape = CircleShape
                    ).padding(spacing.space_md)
            // A null contentDescription marks the icon as decorative, so accessibility services do
            // not announce it.
            Icon(
                painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = modifier,
                tint = legacyGraphite1100
            )
        }

    val lambda1263724824: @Composable () -> Unit =
        @Composable {
            LockedIcon()
        }

    val lambda403661617: @Composable () -> Unit =
        @Composable {
            CheckedIcon()
        }

    val lambda318368293: @Composable () -> Unit =
        @Composable {
            // Passes a sample task name and an empty lambda as the second argument, so any action
            // routed through that callback does nothing.
            BlockedTaskHelpContent("Task XY", {})
        }
}
