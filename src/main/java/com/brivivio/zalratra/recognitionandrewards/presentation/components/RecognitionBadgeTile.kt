/*
 * Renders the clickable, bordered badge tile shown while giving a recognition, and builds the data
 * objects that feed it. RecognitionBadgeEditTile forwards to a private composable that layers an
 * optional reward label at the top-left, an edit button at the top-right and a centered avatar
 * with a title. One factory function gives the empty placeholder tile with a hint string, and the
 * other gives a chosen badge whose background comes from a color string. The isError flag
 * overrides the border, avatar background and title colors, whatever the data holds.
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
 * Entry point for the rest of the module; it passes every argument unchanged to the private
 * content composable.
 */
@Composable
internal fun RecognitionBadgeEditTile(
    data: RecognitionBadgeTileData,
    onBadgeTileClick: () -> Unit,
    isError: Boolean,
    modifier: Modifier = Modifier,
) {
    BaseRecognitionBadgeTileContent(
        data = data,
        isError = isError,
        onBadgeTileClick = onBadgeTileClick,
        modifier = modifier,
    )
}

@Composable
private fun BaseRecognitionBadgeTileContent(
    data: RecognitionBadgeTileData,
    onBadgeTileClick: () -> Unit,
    isError: Boolean,
    modifier: Modifier = Modifier,
) {
    // The tile's height comes from its content. The clip uses the same radius as the border, so
    // the background fill and the click indication stay inside the rounded corners. Because
    // clickable comes last in the chain, the whole tile is the touch target.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                border = BorderStroke(
                    width = borders.weight.default,
                    color = if (isError) {
                        legacyErrorRed
                    } else {
                        legacyBorderInactive
                    }
                ),
                shape = RoundedCornerShape(borders.radius.lg),
            )
            .clip(RoundedCornerShape(borders.radius.lg))
            .background(data.backgroundColor)
            .clickable { onBadgeTileClick() }
    ) {
        // Nothing is drawn at the top-left when reward is null. Null is the default reward in
        // getBadgeTileData.
        data.reward?.let { reward ->
            Text(
                text = reward.asString(),
                modifier = Modifier
                    .align(alignment = Alignment.TopStart)
                    .padding(all = spacing.space_lg),
                style = legacyTypography.h5.copy(
                    color = legacyBlack,
                    fontWeight = FontWeight.W700,
                ),
            )
        }
        // The button gets a null onClick, so the tile's clickable is the only tap handler set in
        // this file. Its colors follow data.image. With no image, as in the placeholder data, the
        // button is graphite with a disabled icon. Once an image is set, it turns white with a
        // dark icon.
        PctyEditButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(spacing.space_md)
                .border(
                    border = BorderStroke(
                        width = borders.weight.default,
                        color = legacyGraphite200,
                    ),
                    shape = CircleShape,
                ),
            onClick = null,
            backgroundColor = if (data.image == null) legacyGraphite200 else legacyBackgroundWhite,
            iconColor = if (data.image == null) legacyTextDisabled else legacyTextDark,
            size = 26.dp,
        )

        // Centered over the other children. Its vertical padding, added to the avatar and title,
        // sets the tile's wrapped height.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = spacing.space_xl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The avatar background uses the light error color when isError is true, and
            // data.badgeColor otherwise. For example, placeholder data gives the inactive border
            // color and a chosen badge gives white.
            PctyAvatar(
                painter = rememberAsyncImagePainterOrNull(data.image),
                size = AvatarSize.Medium,
                backgroundColor = if (isError) {
                    legacyMessagingErrorLight
                } else {
                    data.badgeColor
                },
            )
            // The title spans the full width with horizontal padding and centered text. The style
            // always comes from the data, while the color is replaced by red in the error state.
            Text(
                text = data.title.asString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing.space_lg)
                    .padding(horizontal = spacing.space_xl),
                color = if (isError) {
                    legacyErrorRed
                } else {
                    data.titleColor
                },
                textAlign = TextAlign.Center,
                style = data.titleTextStyle,
            )
        }
    }
}

/**
 * Placeholder state before any badge is picked: no image, the select-badge hint string, a white
 * background and a regular gray title.
 */
internal fun getDefaultEditBadgeTileData() =
    RecognitionBadgeTileData(
        image = null,
        title = UiText.StringResource(R.string.rnr_give_recognition_select_badge_hint),
        backgroundColor = legacyBackgroundWhite,
        titleColor = legacyGray,
        titleTextStyle = legacyBody1Regular,
        badgeColor = legacyBorderInactive,
    )

/**
 * Data for a chosen badge. The image is passed on untyped to the async painter helper, and
 * backgroundColorValue is turned into a Color by getBadgeTileBackground. The title is dark and
 * bold, and the avatar sits on white.
 */
internal fun getBadgeTileData(
    image: Any?,
    backgroundColorValue: String,
    title: UiText,
    reward: UiText? = null,
) = RecognitionBadgeTileData(
    image = image,
    title = title,
    backgroundColor = backgroundColorValue.getBadgeTileBackground(),
    titleColor = legacyTextDark,
    titleTextStyle = legacyBody1Bold,
    badgeColor = legacyBackgroundWhite,
    reward = reward,
)

/**
 * Preview of the empty placeholder tile in its normal state.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun RecognitionBadgeTileEditEmptyPreview() {
    LegacyBrivivioTheme {
        RecognitionBadgeEditTile(
            data = getDefaultEditBadgeTileData(),
            onBadgeTileClick = {},
            modifier = Modifier.padding(horizontal = 32.dp),
            isError = false,
        )
    }
}

/**
 * Preview of the same placeholder data with isError set, showing the red border, the light error
 * avatar background and the red hint text.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun RecognitionBadgeTileEditEmptyErrorPreview() {
    LegacyBrivivioTheme {
        RecognitionBadgeEditTile(
            data = getDefaultEditBadgeTileData(),
            onBadgeTileClick = {},
            modifier = Modifier.padding(horizontal = 32.dp),
            isError = true,
        )
    }
}
