/*
 * Previews the background shown behind a dismissible item for an end-to-start swipe that has
 * reached its dismissed target, in the legacy theme.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@CoreLocalizationPreviews
@Composable
private fun PctyItemSwipeBackgroundPreview() {
    LegacyBrivivioTheme {
        // DismissDirection.EndToStart with DismissValue.DismissedToStart is the pairing for a
        // swipe toward the start edge that has gone far enough to dismiss, so the preview shows
        // the background in that finished state; the trailing empty lambda fills the last
        // parameter with nothing.
        PctyItemSwipeBackground(
            direction = DismissDirection.EndToStart,
            targetValue = DismissValue.DismissedToStart,
        ) {}
    }
}
