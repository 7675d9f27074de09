/*
 * Defines the six banner roles and works out, for a role and a PctyBannerPriority, the icon and
 * colors a banner uses. Most colors come from the theme's colors. Attention and Pending at High
 * priority read bannerProperties instead, so they switch between the dark and light banner
 * palettes. Every when lists all roles, so a new role must be added to each lookup.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors

enum class PctyBannerRole {
    Info,
    Positive,
    Attention,
    Critical,
    Pending,
    Neutral
}

/**
 * Info and Neutral share the same icon, so only their colors tell them apart.
 */
internal val PctyBannerRole.icon
    get() =
        when (this) {
            PctyBannerRole.Info -> ZestIcon.InfoCircleFill
            PctyBannerRole.Positive -> ZestIcon.CheckmarkCircleFill
            PctyBannerRole.Attention -> ZestIcon.AttentionFill
            PctyBannerRole.Critical -> ZestIcon.ExclamationDiamondFill
            PctyBannerRole.Pending -> ZestIcon.ClockFill
            PctyBannerRole.Neutral -> ZestIcon.InfoCircleFill
        }

/**
 * The same rule holds for every role: High takes the role's primary background and Low takes its
 * secondary one. For example, Critical with Low gives colors.background.critical.secondary.
 */
@Composable
@ReadOnlyComposable
internal fun PctyBannerRole.getBackgroundColor(priority: PctyBannerPriority) =
    when (this) {
        PctyBannerRole.Info -> {
            if (priority == PctyBannerPriority.High) {
                colors.background.info.primary
            } else {
                colors.background.info.secondary
            }
        }

        PctyBannerRole.Positive -> {
            if (priority == PctyBannerPriority.High) {
                colors.background.positive.primary
            } else {
                colors.background.positive.secondary
            }
        }

        PctyBannerRole.Attention -> {
            if (priority == PctyBannerPriority.High) {
                colors.background.attention.primary
            } else {
                colors.background.attention.secondary
            }
        }

        PctyBannerRole.Critical -> {
            if (priority == PctyBannerPriority.High) {
                colors.background.critical.primary
            } else {
                colors.background.critical.secondary
            }
        }

        PctyBannerRole.Pending -> {
            if (priority == PctyBannerPriority.High) {
                colors.background.pending.primary
            } else {
                colors.background.pending.secondary
            }
        }

        PctyBannerRole.Neutral -> {
            if (priority == PctyBannerPriority.High) {
                colors.background.neutral.primary
            } else {
                colors.background.neutral.secondary
            }
        }
    }

/**
 * Info, Positive and Critical use tertiary content at High and secondary content at Low.
 * Attention, Pending and Neutral follow their own rules below.
 */
@Composable
@ReadOnlyComposable
internal fun PctyBannerRole.getIconColor(priority: PctyBannerPriority) =
    when (this) {
        PctyBannerRole.Info -> {
            if (priority == PctyBannerPriority.High) {
                colors.content.info.tertiary
            } else {
                colors.content.info.secondary
            }
        }

        PctyBannerRole.Positive -> {
            if (priority == PctyBannerPriority.High) {
                colors.content.positive.tertiary
            } else {
                colors.content.positive.secondary
            }
        }

        // High reads the theme-dependent banner palette and Low reads the shared theme colors.
        // Both use the primary shade.
        PctyBannerRole.Attention -> {
            if (priority == PctyBannerPriority.High) {
                bannerProperties.color.content.attention.primary
            } else {
                colors.content.attention.primary
            }
        }

        PctyBannerRole.Critical -> {
            if (priority == PctyBannerPriority.High) {
                colors.content.critical.tertiary
            } else {
                colors.content.critical.secondary
            }
        }

        PctyBannerRole.Pending -> {
            if (priority == PctyBannerPriority.High) {
                bannerProperties.color.content.pending.primary
            } else {
                colors.content.pending.primary
            }
        }

        // Neutral has no role-specific content colors: it uses persistent white at High and the
        // generic secondary content color at Low.
        PctyBannerRole.Neutral -> {
            if (priority == PctyBannerPriority.High) {
                colors.content.persistent.white
            } else {
                colors.content.secondary
            }
        }
    }

/**
 * Low priority returns primary text for every role before the role is checked, so only High varies
 * by role.
 */
@Composable
internal fun PctyBannerRole.getTextColor(priority: PctyBannerPriority): Color {
    if (priority == PctyBannerPriority.Low) {
        return colors.text.primary
    }
    return when (this) {
        PctyBannerRole.Info, PctyBannerRole.Positive, PctyBannerRole.Critical -> colors.text.inverse
        // For example, Attention at High in the dark theme resolves to
        // DarkBannerColor().text.attention.primary.
        PctyBannerRole.Attention -> bannerProperties.color.text.attention.primary
        PctyBannerRole.Pending -> bannerProperties.color.text.pending.primary
        PctyBannerRole.Neutral -> colors.text.persistent.light
    }
}

/**
 * Uses the same branching as getTextColor but with content colors: primary at Low and
 * role-specific colors at High.
 */
@Composable
internal fun PctyBannerRole.getCloseIconColor(priority: PctyBannerPriority): Color {
    if (priority == PctyBannerPriority.Low) {
        return colors.content.primary
    }
    return when (this) {
        PctyBannerRole.Info, PctyBannerRole.Positive, PctyBannerRole.Critical -> colors.content.inverse
        // At High, Attention and Pending give the same color as getIconColor, so the close icon
        // matches the role icon.
        PctyBannerRole.Attention -> bannerProperties.color.content.attention.primary
        PctyBannerRole.Pending -> bannerProperties.color.content.pending.primary
        // Also matches Neutral's High icon color from getIconColor.
        PctyBannerRole.Neutral -> colors.content.persistent.white
    }
}
