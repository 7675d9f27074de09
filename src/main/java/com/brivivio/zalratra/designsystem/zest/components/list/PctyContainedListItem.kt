/*
 * Draws list rows inside a filled container whose corner rounding depends on where the row sits in
 * a stack. Both public variants hand their text and slots to PctyBaseListItem inside
 * ContainedListItemWrapper. The wrapper sets the minimum height, the clip shape, the background,
 * the caller's modifier and the inner padding. The placement's shape is reused for both clipping
 * and the critical variant's border, so the outline always matches the fill. The previews render
 * each variant with sample data, and the shimmer previews render the same content inside
 * ShimmerProvider with loading on.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyContainedListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemHeadingLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingIcon
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

import kotlinx.datetime.LocalDate

/**
 * Passes every text, slot and max-lines argument straight to PctyBaseListItem, with the Default
 * role and centred alignment. The caller's modifier styles the container, not the inner item,
 * which always gets a bare Modifier. The default placement is whatever placementFromPosition
 * returns for index 0 in a list of 1.
 */
@Composable
public fun PctyContainedListItem(
  title: String,
  modifier: Modifier = Modifier,
  description: String? = null,
  description2: String? = null,
  headingLeadingContent: PctyListItemHeadingLeadingContent? = null,
  leadingContent: PctyListItemLeadingContent? = null,
  trailingIcon: PctyListItemTrailingIcon? = null,
  trailingContent: PctyContainedListItemTrailingContent? = null,
  titleMaxLines: Int = PctyContainedListItemDefaults.titleMaxLines,
  descriptionMaxLines: Int = PctyContainedListItemDefaults.descriptionMaxLines,
  description2MaxLines: Int = PctyContainedListItemDefaults.description2MaxLines,
  backgroundColor: Color = PctyContainedListItemDefaults.backgroundColor,
  placement: PctyContainedListItemPlacement = PctyContainedListItemDefaults.placementFromPosition(0, 1),
) {
  ContainedListItemWrapper(
    modifier = modifier,
    backgroundColor = backgroundColor,
    placement = placement,
  ) {
    PctyBaseListItem(
      heading = title,
      description = description,
      description2 = description2,
      role = PctyListItemTextRole.Default,
      headingLeadingContent = headingLeadingContent,
      leadingContent = leadingContent,
      trailingIcon = trailingIcon,
      trailingContent = trailingContent,
      alignment = PctyListItemContentAlignment.Center,
      headingMaxLines = titleMaxLines,
      descriptionMaxLines = descriptionMaxLines,
      description2MaxLines = description2MaxLines,
      modifier = Modifier,
    )
  }
}

/**
 * Fixed error row with a Critical-role heading of up to 2 lines and no descriptions, since both
 * description slots are null with 0 max lines. The trailing reset icon button calls onResetClick,
 * and its icon has no content description.
 */
@Composable
public fun PctyCriticalContainedListItem(
  title: String,
  onResetClick: () -> Unit,
  modifier: Modifier = Modifier,
  leadingContent: PctyListItemLeadingContent? = null,
  placement: PctyContainedListItemPlacement = PctyContainedListItemDefaults.placementFromPosition(0, 1),
) {
  // The border is added to the caller's modifier, so the wrapper applies it after the clip and
  // background but before the padding. Because it uses the same placement shape, its outline
  // follows the clipped corners.
  ContainedListItemWrapper(
    modifier =
      modifier.border(
        width = borders.weight.default,
        color = colors.border.interactiveSubtle,
        shape = placement.getShape(),
      ),
    backgroundColor = PctyContainedListItemDefaults.backgroundColor,
    placement = placement,
  ) {
    PctyBaseListItem(
      heading = title,
      description = null,
      description2 = null,
      role = PctyListItemTextRole.Critical,
      headingLeadingContent = null,
      trailingIcon = null,
      headingMaxLines = 2,
      descriptionMaxLines = 0,
      description2MaxLines = 0,
      trailingContent =
        PctyListItemTrailingContent.OneIconButton(
          icon =
            PctyListItemTrailingIcon(
              icon = PctyButtonIcon.Zest(ZestIcon.Reset),
              tint = colors.content.primary,
              contentDescription = null,
            ),
          onClick = onResetClick,
        ),
      alignment = PctyListItemContentAlignment.Center,
      leadingContent = leadingContent,
      modifier = Modifier,
    )
  }
}

/**
 * Shared container for both variants. It wraps the content in a Box so that placement shape and
 * background are applied the same way everywhere.
 */
@Composable
private fun ContainedListItemWrapper(
  modifier: Modifier,
  backgroundColor: Color,
  placement: PctyContainedListItemPlacement,
  content: @Composable () -> Unit,
) {
  // Order matters here. The clip comes before the background so the fill takes the rounded
  // corners. The caller's modifier comes after both so its border or clicks stay within the
  // clipped area. The padding comes last so content sits space_xl inside everything. Inside this
  // initializer, modifier still refers to the parameter, and the shadowing local takes over only
  // from the Box below.
  val modifier =
    Modifier.sizeIn(minHeight = 64.dp)
      .clip(placement.getShape())
      .background(backgroundColor)
      .then(modifier)
      .padding(spacing.space_xl)

  Box(modifier = modifier) { content() }
}

/**
 * Only the outer corners of a stack are rounded: Single uses radius on all four corners, First
 * only on the top, Middle on none and Last only on the bottom. So a First, Middle…, Last sequence
 * reads as one card.
 */
private fun PctyContainedListItemPlacement.getShape(): RoundedCornerShape = when (this) {
  PctyContainedListItemPlacement.Single -> RoundedCornerShape(PctyContainedListItemDefaults.radius)
  PctyContainedListItemPlacement.First -> {
    RoundedCornerShape(
      topStart = PctyContainedListItemDefaults.radius,
      topEnd = PctyContainedListItemDefaults.radius,
      bottomStart = 0.dp,
      bottomEnd = 0.dp,
    )
  }
  PctyContainedListItemPlacement.Middle -> RoundedCornerShape(0.dp)
  PctyContainedListItemPlacement.Last -> {
    RoundedCornerShape(
      topStart = 0.dp,
      topEnd = 0.dp,
      bottomStart = PctyContainedListItemDefaults.radius,
      bottomEnd = PctyContainedListItemDefaults.radius,
    )
  }
}

/**
 * Fills every slot of the default variant, including a date badge and a switch whose change
 * handler does nothing.
 */
@Composable
public fun PctyContainedListItemPreview() {
  PctyContainedListItem(
    title = "Title",
    description = "Description",
    description2 = "Description 2",
    headingLeadingContent =
      PctyListItemHeadingLeadingContent.Icon(PctyButtonIcon.Zest(ZestIcon.Calendar), colors.content.primary, null),
    leadingContent =
      PctyListItemLeadingContent.BadgeDate(
        PctyBadgeDateType.Day,
        LocalDate(2024, 12, 31),
        colors.content.secondary,
        colors.text.inverse,
      ),
    trailingIcon = PctyListItemTrailingIcon(PctyButtonIcon.Zest(ZestIcon.Trophy), colors.content.primary, null),
    trailingContent = PctyListItemTrailingContent.Switch(true) {},
  )
}

/**
 * Shows the same full preview in its loading state through ShimmerProvider.
 */
@Composable
public fun PctyDefaultContainedListItemShimmerPreview() {
  ShimmerProvider(isLoading = true) { PctyContainedListItemPreview() }
}

/**
 * Critical variant with a red featured icon and a reset handler that does nothing.
 */
@Composable
public fun PctyCriticalContainedListItemPreview() {
  PctyCriticalContainedListItem(
    title = "Failed to load",
    onResetClick = {},
    leadingContent =
      PctyListItemLeadingContent.FeaturedIcon(
        ZestIcon.ExclamationDiamondFill,
        PctyFeaturedIconColor.Red,
        contentDescription = null,
      ),
  )
}

/**
 * Loading-state rendering of the critical preview.
 */
@Composable
public fun PctyCriticalContainedListItemShimmerPreview() {
  ShimmerProvider(isLoading = true) { PctyCriticalContainedListItemPreview() }
}
