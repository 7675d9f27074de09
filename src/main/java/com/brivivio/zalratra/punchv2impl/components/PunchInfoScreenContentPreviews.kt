/*
 * Previews PunchInfoScreenContent in two configurations under LegacyBrivivioTheme, passing literal
 * strings converted with toUiText so no string resources are needed. The first is minimal, with a
 * Loading header, a title and a PrimaryButton; the second uses an Icon header with the design
 * system's ic_home drawable, two list items, a note and a SecondaryButton. Both buttons have empty
 * onClick lambdas.
 */
package com.brivivio.zalratra.punchv2impl.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.toUiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.presentation.model.PunchInfoHeader

/**
 * Minimal configuration: Loading header and a primary button, with every optional argument
 * omitted.
 */
@Preview
@Composable
private fun PunchInfoScreenContentLoadingPreview() {
    // Legacy theme wrapper, shared by both previews.
    LegacyBrivivioTheme {
        // Only header, title and button are set here, so the item list and note are absent.
        PunchInfoScreenContent(
            header = PunchInfoHeader.Loading,
            title = "Title".toUiText(),
            button = PunchInfoButton.PrimaryButton(
                text = "button".toUiText(),
                onClick = {},
            ),
        )
    }
}

/**
 * Full configuration, with an icon header and a secondary button instead of a primary one.
 */
@Preview
@Composable
private fun PunchInfoScreenContentFullPreview() {
    // Legacy theme wrapper, as in the loading preview.
    LegacyBrivivioTheme {
        // Sets every optional argument, so the list, note and secondary button all show.
        PunchInfoScreenContent(
            header = PunchInfoHeader.Icon(iconResId = R.drawable.ic_home),
            title = "Title".toUiText(),
            items = listOf(
                "Item 1".toUiText(),
                "item2".toUiText(),
            ),
            note = "Some Note text that could be very long".toUiText(),
            button = PunchInfoButton.SecondaryButton(
                text = "button".toUiText(),
                onClick = {},
            ),
        )
    }
}
