/*
 * Holds the initials, image url and name of a shift's user.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

data class ShiftUserAvatarData(
    val initials: String,
    val url: String,
    val name: String,
)
