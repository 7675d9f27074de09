package com.brivivio.zalratra.designsystem.zest.components.avatar

import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberRole
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberType
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

/**
 * Configures the composition and contents of the avatar primary action.
 *
 * When using the Action configurator, pass an icon and contentDescription to be shown as icon on the avatar.
 * When using the Badge configurator, Loaded or Loading manages the state of the badge being shown.
 */
sealed interface PctyAvatarAction {

    data class Action(
        val icon: ZestIcon,
        val contentDescription: String?
    ) : PctyAvatarAction

    /**
     * Every badge state carries role, type and size; only Loaded also carries a count.
     */
    sealed interface Badge : PctyAvatarAction {

        val role: PctyBadgeNumberRole
        val type: PctyBadgeNumberType
        val size: PctyBadgeNumberSize

        /**
         * Unlike Loading, this is not a data class, so two Loaded badges with equal values are not
         * equal and have no copy.
         */
        class Loaded(
            val count: Int,
            override val role: PctyBadgeNumberRole,
            override val type: PctyBadgeNumberType,
            override val size: PctyBadgeNumberSize
        ) : Badge

        data class Loading(
            override val role: PctyBadgeNumberRole,
            override val type: PctyBadgeNumberType,
            override val size: PctyBadgeNumberSize
        ) : Badge
    }
}
