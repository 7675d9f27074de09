/*
 * Previews RecognitionBadgeEditTile in its filled state, with a title and a CALYPSO background but
 * no image, and with the error flag off. getBadgeTileData builds the tile data from the image, the
 * title and a colour identifier. That is why the colour is passed as
 * BadgeColorType.CALYPSO.identifier rather than as a colour value. The click callback is empty,
 * and 32 dp of horizontal padding keeps the tile away from the preview edges.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyEditButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.rememberAsyncImagePainterOrNull
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.getBadgeTileBackground

/**
 * With showBackground on, the preview draws the given backgroundColor behind the tile. The tile's
 * own background and border can then be seen against a solid colour.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
/**
 * Filled badge with image = null. The edit button therefore still shows its muted colours, even
 * though the background and title use the chosen-badge styling.
 */
@Composable
private fun RecognitionBadgeTileEditFilledPreview() {
    LegacyBrivivioTheme {
        // isError is false, so this preview shows the tile without its error styling; the error
        // case is not previewed here. The title is a literal DynamicString, so no string resource
        // has to resolve.
        RecognitionBadgeEditTile(
            data = getBadgeTileData(
                image = null,
                title = UiText.DynamicString("Wow! Super Helpful!"),
                backgroundColorValue = BadgeColorType.CALYPSO.identifier,
            ),
            onBadgeTileClick = {},
            modifier = Modifier.padding(horizontal = 32.dp),
            isError = false,
        )
    }
}
