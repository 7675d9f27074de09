/*
 * Builds three preview variants of the legacy outlined button from five composable lambdas held as
 * fields of one object, so each lambda is made once and the same instance is reused on every read.
 * The two icon lambdas feed the button lambdas, one to the start slot and one to the end slot.
 */
package com.brivivio.zalratra.designsystem.components.buttons.legacy

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite

// Sample content for the legacy outlined button: plain, with an icon passed in, and with an icon in the other slot.
@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsLegacyPctyOutlinedButton {
    /**
     * Sets only text and colour, so both icon slots keep their defaults.
     */
    internal val lambda1 =
        @Composable {
            LegacyPctyOutlinedButton(
                onClick = { },
                text = "Button",
                foregroundColor = legacyTextWhite,
            )
        }

    /**
     * The null contentDescription makes accessibility services skip the icon.
     */
    internal val lambda2 =
        @Composable {
            Icon(
                painter =
                    painterResource(
                        id = com.brivivio.zalratra.designsystem.R.drawable.ic_legacy_video_camera,
                    ),
                contentDescription = null,
            )
        }

    /**
     * Reads lambda2 only when this lambda runs, so the field order of the object does not matter
     * here.
     */
    internal val lambda3 =
        @Composable {
            LegacyPctyOutlinedButton(
                onClick = {},
                text = "Button",
                foregroundColor = legacyTextWhite,
                startIcon = lambda2,
            )
        }

    /**
     * Uses the same drawable as lambda2 but is a separate instance, used only by lambda5.
     */
    internal val lambda4 =
        @Composable {
            Icon(
                painter =
                    painterResource(
                        id = com.brivivio.zalratra.designsystem.R.drawable.ic_legacy_video_camera,
                    ),
                contentDescription = null,
            )
        }

    /**
     * Matches lambda3 except that the icon goes through endIcon.
     */
    internal val lambda5 =
        @Composable {
            LegacyPctyOutlinedButton(
                onClick = {},
                text = "Button",
                foregroundColor = legacyTextWhite,
                endIcon = lambda4,
            )
        }
}
