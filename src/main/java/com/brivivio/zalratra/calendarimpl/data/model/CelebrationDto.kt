/*
 * Serializable celebration payload, mapped to domain items by its badge's program type.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CelebrationDto(
    val id: String,
    val badge: BadgeDto,
    val program: ProgramDto,
    val isDraft: Boolean,
)
