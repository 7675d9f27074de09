/*
 * Previews PctyCallout in the Info type across its layouts and button slots: the default layout
 * and the SingleLine layout, combined with no buttons, a Tertiary close button, a Primary action
 * button, or both. Most previews take their text from TextSet through PreviewParameter, so each
 * string TextSet provides becomes its own preview; the last one uses a fixed short text and an
 * empty trailing action.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/***
 * Previews
 */
@Composable
@Preview
private fun PctyCalloutPreview(@PreviewParameter(TextSet::class) text: String) {
    LegacyBrivivioTheme {
        // Info type with no layout argument, so the callout uses its default layout and shows no
        // buttons.
        PctyCallout(
            text = text,
            type = CalloutType.Info,
        )
    }
}

@Composable
@Preview
private fun PctyCalloutWithCloseAndActionButtonsPreview(@PreviewParameter(TextSet::class) text: String) {
    LegacyBrivivioTheme {
        // Fills both slots: secondary takes a Tertiary close button and action a Primary button,
        // each given only a type and a text.
        PctyCallout(
            text = text,
            type = CalloutType.Info,
            secondary = {
                PctyButton(type = PctyButtonType.Tertiary, text = "Close")
            },
            action = {
                PctyButton(type = PctyButtonType.Primary, text = "Action")
            })
    }
}

@Composable
@Preview
private fun SingeLinePctyCalloutWithCloseButtonPreview(@PreviewParameter(TextSet::class) text: String) {
    LegacyBrivivioTheme {
        // SingleLine layout with only the secondary close button, leaving the action slot at its
        // default.
        PctyCallout(
            text = text,
            type = CalloutType.Info,
            layout = CalloutLayout.SingleLine,
            secondary = {
                PctyButton(type = PctyButtonType.Tertiary, text = "Close")
            },
        )
    }
}

/**
 * The PreviewParameter annotation is split over lines but binds TextSet the same way as in the
 * other previews.
 */
@Composable
@Preview
private fun SingeLinePctyCalloutWithCloseAndActionButtonsPreview(
    @PreviewParameter(
        TextSet::class
    ) text: String,
) {
    LegacyBrivivioTheme {
        // SingleLine layout with both slots filled, matching the two-button preview above in the
        // other layout.
        PctyCallout(
            text = text,
            type = CalloutType.Info,
            layout = CalloutLayout.SingleLine,
            secondary = {
                PctyButton(type = PctyButtonType.Tertiary, text = "Close")
            },
            action = {
                PctyButton(type = PctyButtonType.Primary, text = "Action")
            }
        )
    }
}

@Composable
@Preview
private fun SingleLinePctyCalloutWithActionButtonPreview(@PreviewParameter(TextSet::class) text: String) {
    LegacyBrivivioTheme {
        // SingleLine layout with only the action button, the counterpart of the close-only
        // preview.
        PctyCallout(
            text = text,
            type = CalloutType.Info,
            layout = CalloutLayout.SingleLine,
            action = {
                PctyButton(type = PctyButtonType.Primary, text = "Action")
            },
        )
    }
}

/**
 * This overload of PctyCalloutPreview takes no parameter, so it compiles beside the TextSet
 * version and renders once with its fixed text.
 */
@Composable
@Preview
private fun PctyCalloutPreview() {
    LegacyBrivivioTheme {
        // The trailing lambda binds to the last parameter, action, so this empty action replaces
        // the end spacer and adds nothing visible.
        PctyCallout(
            text = "Op grond",
            type = CalloutType.Info
        ) {

        }
    }
}
