/*
 * Maps a string of initials to one of the avatar palette colors through a 32-bit hash, and wraps a
 * name in the avatar content-description string resource.
 */
package com.brivivio.zalratra.designsystem.zest.components.avatar

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.UiText

object PctyAvatarUtils {

    fun contentDescriptionFromName(name: String): UiText = UiText.StringResource(
        R.string.design_system_avatar_content_description,
        name,
    )

    /**
     * Multiply-by-33 xor hash over the reversed initials, kept to the lower 32 bits.
     */
    internal fun hashFromInitials(initials: String) = initials
        .reversed()
        .fold(5381L) { hash, char -> (hash * 33) xor char.code.toLong() }
        .and(0xffffffffL)

    /**
     * Only the first two characters are hashed, and the masked hash is never negative, so with 13
     * colors the remainder runs 0 to 12 and 12 falls to Violet; for example "AB" hashes to
     * 5862022, remainder 10, Red, and empty initials give 5381, remainder 12, Violet.
     */
    internal fun colorForInitials(initials: String): PctyAvatarStyle.Color =
        when (hashFromInitials(initials.take(2)) % PctyAvatarStyle.Color.entries.size) {
            0L -> PctyAvatarStyle.Color.Blue
            1L -> PctyAvatarStyle.Color.DarkBlue
            2L -> PctyAvatarStyle.Color.DarkFuchsia
            3L -> PctyAvatarStyle.Color.DarkPurple
            4L -> PctyAvatarStyle.Color.Yellow
            5L -> PctyAvatarStyle.Color.DarkTeal
            6L -> PctyAvatarStyle.Color.Fuchsia
            7L -> PctyAvatarStyle.Color.Neutral
            8L -> PctyAvatarStyle.Color.Orange
            9L -> PctyAvatarStyle.Color.Purple
            10L -> PctyAvatarStyle.Color.Red
            11L -> PctyAvatarStyle.Color.Teal
            else -> PctyAvatarStyle.Color.Violet
        }
}
