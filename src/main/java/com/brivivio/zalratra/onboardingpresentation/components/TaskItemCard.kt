/*
 * Draws one onboarding task as a full-width card: a circular icon badge on the left, a title with
 * an optional subtitle and extra content in the middle, and either an edit/remove dropdown or a
 * blank gap on the right. TaskItemCard always passes its non-null onCardClick to
 * OptionalClickableCard, so the card it draws is always the clickable variant. Every other tap
 * action is handed on to the dropdown unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyCircle
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyAvatarTintColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR

/**
 * The caller supplies all the text and the icon, and owns every callback. secondLine and
 * menuContent are the only optional parts, and both go on the second line when present.
 */
@Composable
fun TaskItemCard(
    firstLine: String,
    secondLine: String?,
    iconRes: Int,
    showEdit: Boolean,
    onCardClick: () -> Unit,
    onEditClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onOpenMenuClick: () -> Unit,
    menuContent: @Composable (() -> Unit)? = null
) {
    OptionalClickableCard(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(OnboardingComponentsTestIds.taskItemCardTag),
        onClick = onCardClick
    ) {
        // Only the start side is padded here. The end margin comes from whichever trailing element
        // the showEdit branch below emits.
        Row(
            modifier = Modifier
                .padding(vertical = spacing.space_xl)
                .padding(start = spacing.space_xl),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both children override the box's TopStart alignment with Center. The 40dp grey
            // circle fills the box and the large-size icon sits in its middle.
            Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.TopStart) {
                PctyCircle(40.dp, 40.dp, legacyGraphite200, Modifier.align(Alignment.Center))
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(PctyIconSize.Lg.value)
                        .align(Alignment.Center),
                    tint = legacyAvatarTintColor
                )
            }

            // weight(1f) gives this column all the width the badge and trailing element leave
            // free, so the trailing element is pushed to the end edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = firstLine,
                    color = legacyTextDark,
                    style = legacySubtitle1ListItem
                )
                // The second row is built only when it has something to hold. With secondLine =
                // "Completed" and no menuContent it shows just the subtitle. With both null the
                // card shows the title alone.
                if (secondLine != null || menuContent != null) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        secondLine?.let {
                            Text(
                                text = it,
                                color = legacyTextLight,
                                style = legacyBody2Regular
                            )
                        }

                        // Any caller-provided composable is placed on the subtitle's line,
                        // space_xs after the subtitle, and vertically centred with it.
                        menuContent?.invoke()
                    }

                }
            }
            // When showEdit is true, the dropdown gets an edit entry wired to onEditClick. The
            // remove and open-menu callbacks are passed to it separately.
            if (showEdit) {
                DropdownMenu(
                    secondaryOption = DropdownMenuOption(
                        iconId = DesignSystemR.drawable.ic_edit_pencil,
                        string = UiText.StringResource(R.string.onboarding_form_dropdown_item_edit),
                        onClick = onEditClick,
                    ),
                    onDeleteClick = onRemoveClick,
                    onClick = onOpenMenuClick
                )
            } else {
                // Without a dropdown, this spacer matches the start padding of space_xl, so the
                // text keeps the same margin on both sides.
                Spacer(modifier = Modifier.width(spacing.space_xl))
            }
        }
    }
}

// The card is clickable only when an onClick handler is provided.
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun OptionalClickableCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // Material's clickable Card overload needs a non-null onClick and the ExperimentalMaterialApi
    // opt-in, so each case calls its own overload. Both branches share the modifier and the large
    // shape, so they look the same.
    if (onClick == null) {
        Card(
            modifier = modifier,
            shape = MaterialTheme.shapes.large
        ) {
            content()
        }
    } else {
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = MaterialTheme.shapes.large
        ) {
            content()
        }
    }
}

/**
 * This preview renders a card with a subtitle and the edit dropdown inside the legacy theme.
 * menuContent is left at its null default, so the second line holds only the text.
 */
@Composable
@Preview(showBackground = true)
private fun TaskItemCardPreview() {
    LegacyBrivivioTheme {
        TaskItemCard(
            firstLine = "Personal information",
            secondLine = "Completed",
            iconRes = DesignSystemR.drawable.ic_edit_pencil,
            showEdit = true,
            onCardClick = {},
            onEditClick = {},
            onRemoveClick = {},
            onOpenMenuClick = {}
        )
    }
}
