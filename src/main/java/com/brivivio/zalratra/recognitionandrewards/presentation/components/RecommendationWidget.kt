/*
 * Renders a horizontally scrolling card of people the user might recognize, built from the loaded
 * recommendation widget state. RecommendationWidget draws a header with a bulb icon and a title,
 * then a LazyRow that builds one RecommendationTile per recommendation, keyed by id. Each tile
 * sends its user actions back out through the callbacks the widget received. Dismiss and recognize
 * pass the whole model, while tapping the avatar or the name passes its social profile. The widget
 * keeps no state of its own, so removing a dismissed item is left to whoever owns the uiState.
 * Previews at the end render the widget, a single tile and the dismiss button.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.sideGradient
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyYellow400
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R as RnrR
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds.RecognitionPage
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel

/**
 * Accepts only the Loaded state, so callers must handle the other widget states before calling it.
 * An empty recommendations list still draws the header, above a row with no tiles.
 */
@Composable
fun RecommendationWidget(
    uiState: RecognitionViewModel.UiState.RecommendationWidgetUiState.Loaded,
    onDismissClick: (RecommendationModel) -> Unit,
    onRecognizeClick: (RecommendationModel) -> Unit,
    onProfileClick: (SocialProfile) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so its size and placement constraints act before the
    // full-width fill, the side gradient and the rounded graphite background. The test tag lets UI
    // tests find the whole widget.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .sideGradient(borders.radius.lg, 16.dp)
            .background(
                color = legacyGraphite100,
                shape = RoundedCornerShape(borders.radius.lg),
            )
            .testTag(RecognitionPage.recommendations),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Header row. Vertical and horizontal padding are applied in two separate calls, which
        // adds up the same as one call giving all four sides.
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    top = spacing.space_xl,
                    bottom = spacing.space_lg,
                )
                .padding(horizontal = spacing.space_xl),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Yellow circle sized to the extra-large icon size. The bulb is centred by its own
            // align, which overrides the box's TopStart content alignment. The bulb is also inset
            // by space_xs so it stays inside the circle.
            Box(
                modifier = Modifier
                    .background(
                        color = legacyYellow400,
                        shape = CircleShape,
                    )
                    .size(PctyIconSize.Xl.value),
                contentAlignment = Alignment.TopStart,
            ) {
                // The null content description leaves the bulb unlabelled for screen readers, so
                // the title text beside it carries the meaning.
                Icon(
                    painter = painterResource(id = R.drawable.ic_bulb),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(spacing.space_xs)
                        .align(Alignment.Center),
                    tint = legacyTextDark,
                )
            }

            // maxLines of 1 keeps the header on a single line. The copy changes only letter
            // spacing on the base bold style.
            Text(
                text = stringResource(RnrR.string.rnr_recommendation_widget_title),
                maxLines = 1,
                style = legacyBody1Bold.copy(
                    letterSpacing = 0.15.sp,
                ),
            )
        }

        // Spacing is given as content padding rather than modifier padding, so tiles scroll
        // through the padded edges instead of being cut off at them. The bottom padding also
        // separates the tiles from the card's lower edge.
        LazyRow(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .testTag(RecognitionPage.recommendationsScrollableContainer),
            contentPadding = PaddingValues(
                start = spacing.space_xl,
                end = spacing.space_xl,
                bottom = spacing.space_xl,
            ),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        ) {
            // Items are keyed by recommendation id, so a tile keeps its identity when an earlier
            // one is removed, and animateItem can slide the rest into place. Ids must be unique
            // within the list, because duplicate keys make the lazy list fail. zIndex is size
            // minus index: with three items, indices 0, 1 and 2 get 3, 2 and 1. Null fade specs
            // mean only the placement change animates, with no fade.
            itemsIndexed(
                uiState.recommendations,
                key = { _, recommendation -> recommendation.id },
            ) { index, model ->
                RecommendationTile(
                    model = model,
                    onDismissClick = onDismissClick,
                    onRecognizeClick = onRecognizeClick,
                    onProfileClick = onProfileClick,
                    // Earlier tiles are drawn above later ones
                    modifier = Modifier
                        .zIndex(
                            (uiState.recommendations.size - index).toFloat(),
                        )
                        .animateItem(fadeInSpec = null, fadeOutSpec = null)
                        .testTag(RecognitionPage.recommendationItem),
                )
            }
        }
    }
}

/**
 * A fixed width keeps every tile the same width whatever the length of the name, title or reason.
 */
private val tileWidth = 200.dp

/**
 * One recommendation card. The dismiss button sits in the top-right corner over a centred column
 * holding the avatar, name, title, reason and recognize button.
 */
@Composable
private fun RecommendationTile(
    model: RecommendationModel,
    onDismissClick: (RecommendationModel) -> Unit,
    onRecognizeClick: (RecommendationModel) -> Unit,
    onProfileClick: (SocialProfile) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same shape is used for both border and background, so the outline and the fill share the
    // same rounded corners.
    val shape = RoundedCornerShape(borders.radius.md)
    // Inactive border colour at the design system's default stroke weight.
    val stroke = BorderStroke(borders.weight.default, legacyBorderInactive)

    // The incoming modifier, which carries zIndex, animation and test tag from the widget, comes
    // before the fixed width, border and surface fill.
    Box(
        modifier = modifier
            .width(tileWidth)
            .border(stroke, shape)
            .background(MaterialTheme.colors.surface, shape),
        contentAlignment = Alignment.TopStart,
    ) {
        // The click captures this tile's model, so the caller learns which recommendation to
        // remove.
        DismissRecommendationButton(
            onClick = { onDismissClick(model) },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .testTag(RecognitionPage.recommendationDismiss),
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = spacing.space_xl,
                    bottom = spacing.space_lg,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The clickable modifier comes before the padding, so the tap area includes the
            // space_xl margin on each side of the avatar. Initials derived from the name are
            // passed alongside the image url.
            PctyAvatar(
                modifier = Modifier
                    .clickableWithRippleEffect { onProfileClick(model.socialProfile) }
                    .padding(horizontal = spacing.space_xl)
                    .testTag(RecognitionPage.recommendationAvatar),
                url = model.personImageUrl,
                initials = model.name.getInitials(),
                size = AvatarSize.Large,
            )

            // Tapping the name opens the same profile as tapping the avatar, using the tertiary
            // button style.
            PctyButton(
                text = model.name,
                type = PctyButtonType.Common.Tertiary,
                onClick = { onProfileClick(model.socialProfile) },
                modifier = Modifier.testTag(RecognitionPage.recommendationName),
            )

            // The title is capped at one line with an ellipsis. The reason below has no line
            // limit, so it can wrap and make tiles differ in height.
            Text(
                text = model.title,
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .testTag(RecognitionPage.recommendationTitle),
                textAlign = TextAlign.Center,
                style = legacyBody2Regular.copy(
                    color = legacyTextLight,
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // The reason is shown in italic, in the disabled text colour.
            Text(
                text = model.reason,
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .testTag(RecognitionPage.recommendationReason),
                textAlign = TextAlign.Center,
                style = legacyBody2Regular.copy(
                    color = legacyTextDisabled,
                    fontStyle = FontStyle.Italic,
                ),
            )

            // Fills the tile width minus space_xl on each side. A second padding adds space_md
            // above the button.
            PctyButton(
                text = stringResource(RnrR.string.rnr_recommendation_widget_button),
                type = PctyButtonType.Common.Default,
                onClick = { onRecognizeClick(model) },
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_md)
                    .testTag(RecognitionPage.recommendationRecognize),
                size = PctyButtonSize.Small,
                width = PctyButtonWidth.Fill,
            )
        }
    }
}

/**
 * Close icon inside an IconButton, which gives it a clickable area around the icon. The modifier
 * from the tile sets its position and test tag.
 */
@Composable
private fun DismissRecommendationButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
        )
    }
}

/**
 * Renders the widget with a one-item list, so it shows the header and a single tile with zIndex 1
 * (size 1 minus index 0).
 */
@Preview
@Composable
private fun RecommendationWidgetPreview() {
    LegacyBrivivioTheme {
        RecommendationWidget(
            uiState = RecognitionViewModel.UiState.RecommendationWidgetUiState.Loaded(
                listOf(recommendationPreview),
            ),
            onDismissClick = {},
            onRecognizeClick = {},
            onProfileClick = {},
        )
    }
}

/**
 * Renders one tile outside the widget, so the zIndex, item animation and item test tag modifiers
 * are absent.
 */
@Preview
@Composable
fun RecommendationTilePreview() {
    LegacyBrivivioTheme {
        RecommendationTile(
            model = recommendationPreview,
            onDismissClick = {},
            onRecognizeClick = {},
            onProfileClick = {},
        )
    }
}

/**
 * Sample model shared by both previews. It is built from positional arguments, so their order must
 * match RecommendationModel's constructor.
 */
private val recommendationPreview = RecommendationModel(
    "1",
    "Recommendation Reason: Based on your interactions",
    "Recommendation Name",
    "Recommendation Title",
    "",
    "B001",
    "",
)

/**
 * Shows the dismiss button alone, with a click that does nothing.
 */
@Preview
@Composable
fun DismissRecommendationButtonPreview() {
    LegacyBrivivioTheme {
        DismissRecommendationButton(onClick = {})
    }
}
