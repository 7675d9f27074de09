package com.brivivio.zalratra.designsystem.zest.components.list.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberRole
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyTrendIndicatorType

/**
 * These represent the various trailing content options of the [PctyContainedListItem].
 * Trailing content of the [PctyContainedListItem] is limited to following options:
 * - [Chevron]
 * - [Icon]
 * - [OneIconButton]
 * - [TwoIconButtons]
 * - [TextButton]
 * - [Text]
 * - [TextPlusChevron]
 * - [Switch]
 * - [BadgePlusChevron]
 * - [Badge]
 * - [Tag]
 * - [TrendIndicator]
 *
 * Trailing content of the [PctyStandaloneListItem] can be represented as one of the above
 * or one of the additional following types:
 * - [Checkbox]
 * - [Radio]
 * - [FeaturedIcon]
 */
sealed interface PctyListItemTrailingContent {

    /**
     * Displays a chevron icon.
     * Trailing [PctyChevron].
     */
    data object Chevron : PctyContainedListItemTrailingContent

    /**
     * Displays a configurable icon.
     * Trailing [PctyIcon].
     */
    data class Icon(
        override val icon: PctyButtonIcon.Zest,
        override val tint: Color,
        override val contentDescription: String?,
        override val border: PctyListItemBorder? = null
    ) : PctyContainedListItemTrailingContent, ListItemIconConfig {

        /**
         * Declared in the body rather than the constructor, so every trailing Icon is drawn at Xl
         * and callers cannot choose another size. Because it is not a primary-constructor
         * property, the data class leaves it out of equals, hashCode, copy and toString. Two Icons
         * with the same icon, tint, description and border are therefore equal. Moving it into the
         * constructor would change that equality.
         */
        override val size: PctyIconSize = PctyIconSize.Xl
    }

    /**
     * Displays one configurable icon button.
     * Trailing [PctyIcon].
     */
    data class OneIconButton(
        val icon: PctyListItemTrailingIcon,
        val onClick: () -> Unit
    ) : PctyContainedListItemTrailingContent

    /**
     * Displays two configurable icons.
     * Trailing [PctyIcon] 1 and 2.
     */
    data class TwoIconButtons(
        val firstIcon: PctyListItemTrailingIcon,
        val secondIcon: PctyListItemTrailingIcon,
        val onFirstClick: () -> Unit,
        val onSecondClick: () -> Unit
    ) : PctyContainedListItemTrailingContent

    /**
     * Displays a button with text.
     * Trailing [PctyButton].
     */
    data class TextButton(
        val text: String,
        val type: PctyButtonType.Common,
        val onClick: () -> Unit
    ) : PctyContainedListItemTrailingContent

    /**
     * Displays text.
     * Trailing [PctyIconText].
     */
    data class Text(
        val title: String,
        val subtitle: String? = null,
        val titleRole: PctyListItemTextRole = PctyListItemTextRole.Default
    ) : PctyContainedListItemTrailingContent

    /**
     * Displays text with the chevron icon.
     * Trailing [PctyIconText].
     */
    data class TextPlusChevron(
        val title: String,
        val subtitle: String? = null,
        val titleRole: PctyListItemTextRole = PctyListItemTextRole.Default
    ) : PctyContainedListItemTrailingContent

    /**
     * Displays a toggle switch.
     * Trailing [PctySwitch].
     */
    data class Switch(
        val isChecked: Boolean,
        val isEnabled: Boolean = true,
        val onCheckedChange: ((Boolean) -> Unit)?
    ) : PctyContainedListItemTrailingContent

    /**
     * Displays a badge with the chevron icon.
     * Trailing [PctyChevron] and [PctyBadgeNumber].
     */
    data class BadgePlusChevron(
        val count: Int,
        val type: PctyBadgeNumberType = PctyBadgeNumberType.Default,
        val role: PctyBadgeNumberRole = PctyBadgeNumberRole.Default,
        val size: PctyBadgeNumberSize = PctyBadgeNumberSize.Default
    ) : PctyContainedListItemTrailingContent

    /**
     * Displays a badge.
     * Trailing [PctyBadgeNumber].
     */
    data class Badge(
        val count: Int,
        val type: PctyBadgeNumberType = PctyBadgeNumberType.Default,
        val role: PctyBadgeNumberRole = PctyBadgeNumberRole.Default,
        val size: PctyBadgeNumberSize = PctyBadgeNumberSize.Default
    ) : PctyContainedListItemTrailingContent

    /**
     * Displays a tag.
     * Trailing [PctyStatusTag].
     */
    data class Tag(
        val text: String,
        val type: PctyStatusTagType
    ) : PctyContainedListItemTrailingContent

    /**
     * Displays a trend indicator.
     * Trailing [PctyTrendIndicator].
     */
    data class TrendIndicator(
        val text: String,
        val type: PctyTrendIndicatorType,
        val pronounced: Boolean = true,
        val verticalAlignment: VerticalAlignment = VerticalAlignment.Center
    ) : PctyContainedListItemTrailingContent {

        /**
         * Scoped to TrendIndicator, so it applies only to that trailing option and not to any
         * other. The constructor defaults to Center when no alignment is passed.
         */
        enum class VerticalAlignment {
            Top, Center, Bottom
        }
    }

    /**
     * Displays a checkbox. Only for [PctyStandaloneListItem].
     * Trailing [PctyCheckbox].
     */
    data class Checkbox(
        val state: ToggleableState
    ) : PctyListItemTrailingContent

    /**
     * Displays a radio indicator. Only for [PctyStandaloneListItem].
     * Trailing [PctyRadioButton].
     */
    data class Radio(
        val isSelected: Boolean
    ) : PctyListItemTrailingContent

    /**
     * Displays a featured icon. Only for [PctyStandaloneListItem].
     * Trailing [PctyFeaturedIcon].
     */
    data class FeaturedIcon(
        val icon: ZestIcon,
        val color: PctyFeaturedIconColor,
        val size: PctyFeaturedIconSize = PctyFeaturedIconSize.Default,
        val contentDescription: String? = null
    ) : PctyListItemTrailingContent
}
