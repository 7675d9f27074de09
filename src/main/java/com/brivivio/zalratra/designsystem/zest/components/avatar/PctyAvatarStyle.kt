package com.brivivio.zalratra.designsystem.zest.components.avatar

import androidx.annotation.DrawableRes
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * Represents the different styles of avatars.
 */
sealed interface PctyAvatarStyle {
    /**
     * The initials to be displayed on the avatar.
     */
    val initials: String

    /**
     * A description for accessibility purposes for content that is conveyed by an image instead of
     * text.
     */
    val contentDescription: UiText?

    /**
     * Represents an avatar with initials.
     *
     * @param initials The initials to be displayed on the avatar. This will also be used to
     * determine the default background color.
     * @param contentDescription A description for accessibility purposes.
     */
    data class Initials(
        override val initials: String,
        val color: Color = PctyAvatarUtils.colorForInitials(initials),
        override val contentDescription: UiText?,
    ) : PctyAvatarStyle

    /**
     * Represents an avatar with a local photo. Still include initials to use as a fallback.
     *
     * @param drawableResId The resource ID of the drawable to display in the avatar
     * @param initials The initials to be displayed on the avatar.
     * @param contentDescription A description for accessibility purposes.
     */
    data class LocalPhoto(
        @DrawableRes val drawableResId: Int,
        override val initials: String,
        override val contentDescription: UiText?,
    ) : PctyAvatarStyle

    /**
     * Represents an avatar with a remote photo. Still include initials to use as a fallback.
     *
     * @param url The url to load the image for the avatar
     * @param initials The initials to be displayed on the avatar. This will also be used to
     * determine the default background color.
     * @param contentDescription A description for accessibility purposes.
     */
    data class RemotePhoto(
        val url: String,
        override val initials: String,
        val color: Color = PctyAvatarUtils.colorForInitials(initials),
        override val contentDescription: UiText?,
    ) : PctyAvatarStyle

    /**
     * Renders "N+" style indicators for stacked avatars.
     *
     * @param count Number of avatars this Avatar represents. All values above 99 will be
     * displayed simply as 99+.
     */
    @SuppressWarnings("MagicNumber")
    data class RemainingPeople(val count: Int) : PctyAvatarStyle {
        /**
         * Uses the uncapped count, so a screen reader announces the real number (150) even though
         * the badge shows "99+".
         */
        override val contentDescription: UiText? = UiText.StringResource(
            R.string.design_system_avatar_stack_additional_avatars_content_description,
            count,
        )

        /**
         * 150 gives "99+" and 5 gives "5+". Only the upper bound is capped, so 0 gives "0+" and -3
         * gives "-3+".
         */
        override val initials = count.coerceAtMost(99).toString() + "+"
    }

    /**
     * colorForInitials takes the hash modulo the number of entries (13). Adding or removing a
     * constant reshuffles the color of every initials. Reordering them does not, because the
     * mapping is spelled out by remainder.
     */
    enum class Color {
        Teal, DarkTeal, Orange, Yellow, Purple, DarkPurple, Violet, Blue, DarkBlue, Red, Fuchsia,
        DarkFuchsia, Neutral
    }
}
