/*
 * Draws a feedback banner as one row: a role icon, a text column with an optional heading and
 * description, optional buttons in a wrapping row, and an optional close button. Every color
 * (background, icon, text, close icon) comes from the role, resolved against the priority. For
 * accessibility, the row exposes a single spoken label and a live-region mode, while the visible
 * text drops its own semantics so it is not read twice. The preview functions take each role and
 * priority pair from RoleAndPriorityProvider and show variations: with and without a heading, with
 * buttons, without a close button, and with square corners.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.banner.button.PctyBannerButton
import com.brivivio.zalratra.designsystem.zest.components.banner.button.PctyBannerButtonState
import com.brivivio.zalratra.designsystem.zest.components.banner.button.PctyBannerButtonsScope
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Banner
 *
 * Provides contextual feedback to the user: including, an acknowledgement that an action completed,
 * a warning message, or other contextually-relevant information.
 *
 * @param description banner description
 * @param role banner purpose
 * @param priority banner priority
 * @param modifier banner modifier
 * @param rounded if true, applies round shape.
 * @param heading banner heading
 * @param buttons banner custom buttons
 * @param onClose invoked when the close icon button is clicked
 */
@Composable
fun PctyBanner(
    description: String,
    role: PctyBannerRole,
    priority: PctyBannerPriority,
    modifier: Modifier = Modifier,
    rounded: Boolean = true,
    heading: String? = null,
    buttons: (@Composable PctyBannerButtonsScope.() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
) {
    val roleDescription = role.getAccessibilityLabel()
    // The label is recomputed only when one of its three keys changes. listOfNotNull drops a null
    // heading, so a label "Warning", no heading and description "Saved" join to "Warning. Saved"
    // rather than leaving an empty segment.
    val accessibilityLabel = remember(roleDescription, heading, description) {
        listOfNotNull(roleDescription, heading, description).joinToString(". ")
    }

    // clip comes before background in the chain, so the fill is drawn inside the rounded shape. If
    // the order were swapped, the colored corners would stay square.
    val shapedModifier = if (rounded) {
        modifier.clip(RoundedCornerShape(borders.radius.md))
    } else {
        modifier
    }

    // padding is applied after background and semantics, so the inset falls inside the colored
    // area and the semantics node covers the full banner bounds.
    val bannerModifier = shapedModifier
        .background(role.getBackgroundColor(priority))
        .semantics(mergeDescendants = true) {
            contentDescription = accessibilityLabel
            // Critical and Attention roles interrupt the screen reader when the banner appears or
            // changes. Every other role waits until current speech finishes.
            liveRegion = when (role) {
                PctyBannerRole.Critical, PctyBannerRole.Attention -> LiveRegionMode.Assertive
                else -> LiveRegionMode.Polite
            }
        }
        .padding(spacing.space_lg)

    Row(
        modifier = bannerModifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = Alignment.Top,
    ) {
        // The vertical space_sm padding matches the padding on the text column below, so the icon
        // lines up with the first line of text.
        PctyIcon(
            icon = PctyButtonIcon.Zest(icon = role.icon),
            size = PctyIconSize.Lg,
            modifier = Modifier
                .padding(vertical = spacing.space_sm)
                .align(alignment = Alignment.Top),
            color = role.getIconColor(priority),
        )

        // weight(1f) gives the text and buttons all width left after the icon and close button,
        // which keeps the close button pinned to the end edge.
        Column(
            modifier = Modifier
                .weight(weight = 1f)
                .align(alignment = Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            horizontalAlignment = Alignment.Start,
        ) {
            // clearAndSetSemantics with an empty block removes the heading and description from
            // the accessibility tree. The merged contentDescription on the row already speaks
            // them, so without this they would be announced twice.
            Column(
                modifier = Modifier
                    .padding(vertical = spacing.space_sm)
                    .clearAndSetSemantics {},
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // A blank heading renders nothing. The !! below cannot throw, because
                // isNullOrBlank returning false excludes null.
                if (heading.isNullOrBlank().not()) {
                    Text(
                        text = heading!!,
                        modifier = Modifier.padding(bottom = spacing.space_xxs),
                        color = role.getTextColor(priority),
                        style = typography.body.baseStrong,
                    )
                }

                // A blank description draws no Text, but it is still joined into the accessibility
                // label above.
                if (description.isBlank().not()) {
                    Text(
                        text = description,
                        color = role.getTextColor(priority),
                        style = typography.body.base,
                    )
                }
            }

            if (buttons != null) {
                // The scope carries the banner's role and priority to the button content, so each
                // button can pick matching colors. Keying remember on both reuses one scope object
                // across recompositions until either value changes.
                val buttonScope = remember(role, priority) {
                    object : PctyBannerButtonsScope {
                        override val role: PctyBannerRole = role
                        override val priority: PctyBannerPriority = priority
                    }
                }

                // FlowRow moves buttons onto a new line when the width runs out, using the same
                // space_md gap horizontally and vertically.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                ) {
                    buttons(buttonScope)
                }
            }
        }

        if (onClose != null) {
            // stringResource is read inside the branch, so the close label is looked up only when
            // a close button is shown.
            val closeIconDescription = stringResource(
                id = R.string.design_system_banner_close,
            )
            PctyCloseButton(
                onClick = onClose,
                modifier = Modifier
                    .align(Alignment.Top)
                    .semantics(
                        mergeDescendants = true,
                    ) {
                        contentDescription = closeIconDescription
                        // A traversalIndex of 1f orders the close button after siblings left at
                        // the default 0, so the banner content is read before the close action.
                        traversalIndex = 1f
                    },
                size = PctyButtonSize.Small,
                color = role.getCloseIconColor(priority),
            )
        }
    }
}

/**
 * onClose is omitted here, so the close button branch is skipped and the banner cannot be
 * dismissed.
 */
@Composable
@Preview("Non Dismissible", device = Devices.DESKTOP, showBackground = true)
fun PctyBannerNonDismissiblePreview(
    @PreviewParameter(provider = RoleAndPriorityProvider::class) roleAndPriority: Pair<PctyBannerRole, PctyBannerPriority>,
) {
    // "text_value ".repeat(2).trim() gives "text_value text_value". trim removes the trailing
    // space left by the last repeat.
    PctyBanner(
        description = "text_value ".repeat(2).trim(),
        heading = "Heading",
        rounded = true,
        role = roleAndPriority.first,
        priority = roleAndPriority.second,
    )
}

/**
 * Heading, description and close button together show the full text column next to the dismiss
 * action.
 */
@Composable
@Preview("Banner With Heading", device = Devices.DESKTOP, showBackground = true)
fun PctyBannerWithHeadingPreview(
    @PreviewParameter(provider = RoleAndPriorityProvider::class) roleAndPriority: Pair<PctyBannerRole, PctyBannerPriority>,
) {
    PctyBanner(
        description = "text_value ".repeat(2).trim(),
        heading = "Heading",
        rounded = true,
        role = roleAndPriority.first,
        priority = roleAndPriority.second,
        onClose = {},
    )
}

/**
 * With heading null, no heading Text is drawn and the spoken label becomes just the role label and
 * the description. Eight repeats make the description long enough to wrap.
 */
@Composable
@Preview("Banner Without Heading", device = Devices.DESKTOP, showBackground = true)
fun PctyBannerWithoutHeadingPreview(
    @PreviewParameter(provider = RoleAndPriorityProvider::class) roleAndPriority: Pair<PctyBannerRole, PctyBannerPriority>,
) {
    PctyBanner(
        description = "text_value ".repeat(8).trim(),
        heading = null,
        rounded = true,
        role = roleAndPriority.first,
        priority = roleAndPriority.second,
        onClose = {},
    )
}

/**
 * A single Default button shows the FlowRow with one item beneath the text.
 */
@Composable
@Preview("Banner With Buttons(s)", device = Devices.DESKTOP, showBackground = true)
fun PctyBannerWithButtonsPreview(
    @PreviewParameter(provider = RoleAndPriorityProvider::class) roleAndPriority: Pair<PctyBannerRole, PctyBannerPriority>,
) {
    PctyBanner(
        description = "text_value ".repeat(2).trim(),
        heading = "Heading",
        rounded = true,
        role = roleAndPriority.first,
        priority = roleAndPriority.second,
        onClose = {},
        buttons = {
            PctyBannerButton(
                onClick = {},
                text = "Button One",
                state = PctyBannerButtonState.Default,
            )
        },
    )
}

@Composable
@Preview(
    name = "Banner With Disabled And Active Buttons",
    device = Devices.DESKTOP,
    showBackground = true,
)
/**
 * Mixes default, disabled and active buttons to show how the FlowRow wraps them.
 */
fun PctyBannerWithDisabledAndActiveButtonsPreview(
    @PreviewParameter(provider = RoleAndPriorityProvider::class) roleAndPriority: Pair<PctyBannerRole, PctyBannerPriority>,
) {
    // Four buttons in Disabled, Default and Active states share one row, so each state can be seen
    // against the same role colors.
    PctyBanner(
        description = "text_value ".repeat(2).trim(),
        heading = "Heading",
        rounded = true,
        role = roleAndPriority.first,
        priority = roleAndPriority.second,
        onClose = {},
        buttons = {
            PctyBannerButton(
                onClick = {},
                text = "Button One",
                state = PctyBannerButtonState.Disabled,
            )
            PctyBannerButton(
                onClick = {},
                text = "Button Two",
                state = PctyBannerButtonState.Disabled,
            )
            PctyBannerButton(
                onClick = {},
                text = "Button Three",
                state = PctyBannerButtonState.Default,
            )
            PctyBannerButton(
                onClick = {},
                text = "Button Four",
                state = PctyBannerButtonState.Active,
            )
        },
    )
}

@Composable
@Preview(
    name = "Banner Not Rounded",
    device = Devices.DESKTOP,
    showBackground = true,
)
/**
 * rounded = false passes the caller's modifier through unclipped, so the background fills a plain
 * rectangle.
 */
fun PctyBannerNotRoundedPreview(
    @PreviewParameter(provider = RoleAndPriorityProvider::class) roleAndPriority: Pair<PctyBannerRole, PctyBannerPriority>,
) {
    // Apart from the square corners, the arguments match the heading-and-close preview, so the two
    // can be compared directly.
    PctyBanner(
        description = "text_value ".repeat(2).trim(),
        heading = "Heading",
        rounded = false,
        role = roleAndPriority.first,
        priority = roleAndPriority.second,
        onClose = {},
    )
}
