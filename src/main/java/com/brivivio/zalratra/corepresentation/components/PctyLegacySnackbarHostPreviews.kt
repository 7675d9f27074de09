/*
 * Previews PctySnackbar once per PctyLegacySnackbarType, Success, Warning, Info, Failure and Dark,
 * each reading only the type's background colour. Every preview wraps the snackbar in a padded
 * Column on legacyBackgroundGray, so the snackbar's own colour and edges stand out against a fixed
 * backdrop.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.brivivio.zalratra.base.extensions.getByNameOrNull
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * One preview for each type, without an action, on a gray background in light and dark.
 */
@PreviewLegacyLightDark
@Composable
private fun PctySnackbarSuccessPreview() {
    LegacyBrivivioTheme {
        // background is applied before padding, so the gray also fills the space_xl margin around
        // the snackbar; reversing the two would leave that margin uncoloured.
        Column(
            modifier = Modifier
                .background(legacyBackgroundGray)
                .padding(spacing.space_xl)
        ) {
            // Only message and backgroundColor are passed; every other PctySnackbar parameter
            // keeps its default.
            PctySnackbar(
                message = "Success Snackbar",
                backgroundColor = PctyLegacySnackbarType.Success.backgroundColor
            )
        }
    }
}

@PreviewLegacyLightDark
@Composable
private fun PctySnackbarWarningPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier
                .background(legacyBackgroundGray)
                .padding(spacing.space_xl)
        ) {
            // Differs from the Success preview only in its text and the colour read from
            // PctyLegacySnackbarType.Warning.
            PctySnackbar(
                message = "Warning Snackbar",
                backgroundColor = PctyLegacySnackbarType.Warning.backgroundColor
            )
        }
    }
}

@PreviewLegacyLightDark
@Composable
private fun PctySnackbarInfoPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier
                .background(legacyBackgroundGray)
                .padding(spacing.space_xl)
        ) {
            // The colour is read from the type rather than given as a raw colour, so changing a
            // type's colour also changes its preview.
            PctySnackbar(
                message = "Info Snackbar",
                backgroundColor = PctyLegacySnackbarType.Info.backgroundColor
            )
        }
    }
}

@PreviewLegacyLightDark
@Composable
private fun PctySnackbarFailurePreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier
                .background(legacyBackgroundGray)
                .padding(spacing.space_xl)
        ) {
            // The wrapper here matches the other four previews, so a change to the backdrop or
            // padding has to be made in all five.
            PctySnackbar(
                message = "Failure Snackbar",
                backgroundColor = PctyLegacySnackbarType.Failure.backgroundColor
            )
        }
    }
}

@PreviewLegacyLightDark
@Composable
private fun PctySnackbarDarkPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier
                .background(legacyBackgroundGray)
                .padding(spacing.space_xl)
        ) {
            // Dark type, which still sits on the same gray backdrop as the lighter types.
            PctySnackbar(
                message = "Dark Snackbar",
                backgroundColor = PctyLegacySnackbarType.Dark.backgroundColor
            )
        }
    }
}
