/*
 * Draws a horizontal row of overlapping circular avatars with a cap on how many appear, and sums
 * up any extra people either as a trailing count avatar or as a text label. PctyAvatarStack first
 * splits the list into shown items and a remainder count. It then lays the avatars out with a
 * negative spacing taken from the size's offset, so neighbours overlap. Each avatar gets a
 * circular border in the colour mapped from the border colour option. The previews cover each
 * size, both border colours and both remainder modes.
 */
package com.brivivio.zalratra.designsystem.zest.components.avatar

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.transparentCircleBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
fun PctyAvatarStack(
    items: List<PctyAvatarStyle>,
    borderColor: PctyAvatarStackBorderColor,
    modifier: Modifier = Modifier,
    size: PctyAvatarSize = PctyAvatarSize.Default,
    showAvatarRemainder: Boolean = true
) {
    // Above the limit, one slot is left for the remainder indicator
    val avatars = if (items.size <= MAX_VISIBLE_AVATARS) {
        // The whole list fits, so the remainder is zero and nothing trails the avatars.
        items to 0
    } else {
        // The count slot is part of the cap, so only three avatars show. For example, 5 items give
        // take(3) and a remainder of 5 - 3 = 2, while exactly 4 items go through the branch above
        // and all show.
        items.take(MAX_VISIBLE_AVATARS - 1) to items.size - (MAX_VISIBLE_AVATARS - 1)
    }
    // The pair's second value is the number of hidden items, and it is zero whenever nothing was
    // cut.
    val remainingItemsCount = avatars.second

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(size.offset),
        verticalAlignment = Alignment.CenterVertically
    ) {
        avatars.first.forEach { item ->
            PctyAvatar(modifier = Modifier.border(borderColor), style = item, size = size)
        }

        if (remainingItemsCount > 0) {
            if (showAvatarRemainder) {
                PctyAvatar(
                    modifier = Modifier
                        .border(borderColor)
                        .testTag("pcty_avatar_stack_trailing"),
                    style = PctyAvatarStyle.RemainingPeople(remainingItemsCount),
                    size = size
                )
            } else {
                // The offset is negative, so this padding is space_md plus the size of the
                // overlap. It cancels the negative spacedBy pull, which leaves a net gap of
                // space_md between the last avatar and the label.
                Text(
                    modifier = Modifier.padding(
                        start = spacing.space_md - size.offset
                    ),
                    text = stringResource(
                        R.string.design_system_avatar_stack_additional_avatars_label,
                        remainingItemsCount
                    ),
                    style = typography.body.small,
                    color = colors.content.primary
                )
            }
        }
    }
}

/**
 * This cap counts the remainder slot, so at most four elements appear in the row.
 */
private const val MAX_VISIBLE_AVATARS = 4

/**
 * Marked composable so it can read theme values such as borders.weight.heaviest and the border
 * colour.
 */
@Composable
private fun Modifier.border(borderColor: PctyAvatarStackBorderColor): Modifier =
    this.border(
        width = borders.weight.heaviest,
        color = borderColor.color,
        shape = CircleShape
    ).transparentCircleBorder(0.5.dp)

// Negative spacing so the avatars overlap
private val PctyAvatarSize.offset: Dp
    get() = when (this) {
        // The when must cover every size. A new PctyAvatarSize needs its own negated spacing token
        // here.
        PctyAvatarSize.Default -> -spacing.space_lg
        PctyAvatarSize.Small -> -spacing.space_md
        PctyAvatarSize.Large -> -spacing.space_2xl
        PctyAvatarSize.ExtraLarge -> -spacing.space_3xl
    }

/**
 * The getter is composable because theme colours are read during composition.
 */
private val PctyAvatarStackBorderColor.color: Color
    @Composable
    get() = when (this) {
        PctyAvatarStackBorderColor.Primary -> colors.border.primary
        PctyAvatarStackBorderColor.Inverse -> colors.border.inverse
    }

@Composable
@Preview
private fun DefaultTwoItemsWithPrimaryBorderPreview() {
    PctyAvatarStack(
        items = PreviewData.items.take(2),
        borderColor = PctyAvatarStackBorderColor.Primary,
        size = PctyAvatarSize.Default
    )
}

@Composable
@Preview
private fun SmallThreeItemsPreview() {
    PctyAvatarStack(
        items = PreviewData.items.take(3),
        borderColor = PctyAvatarStackBorderColor.Primary,
        size = PctyAvatarSize.Small
    )
}

@Composable
@Preview
private fun LargeFourItemsWithInverseBorderPreview() {
    PctyAvatarStack(
        items = PreviewData.items.take(4),
        borderColor = PctyAvatarStackBorderColor.Inverse,
        size = PctyAvatarSize.Large
    )
}

@Composable
@Preview
private fun ExtraLargeFiveItemsPreview() {
    // Uses the full preview list, so the stack shows the trailing count avatar once the list is
    // longer than four.
    PctyAvatarStack(
        items = PreviewData.items,
        borderColor = PctyAvatarStackBorderColor.Primary,
        size = PctyAvatarSize.ExtraLarge
    )
}

@Composable
@Preview
private fun ExtraLargeFiveItemsSpaceSaverOffPreview() {
    // Uses the same list as the preview above, but shows the remainder as a text label instead of
    // a count avatar.
    PctyAvatarStack(
        items = PreviewData.items,
        borderColor = PctyAvatarStackBorderColor.Primary,
        size = PctyAvatarSize.ExtraLarge,
        showAvatarRemainder = false
    )
}
