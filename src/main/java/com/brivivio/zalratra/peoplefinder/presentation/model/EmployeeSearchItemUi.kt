/*
 * One employee as shown in a people search result, with display text, an optional image and job
 * title, and flags for the current user, termination and selection.
 */
package com.brivivio.zalratra.peoplefinder.presentation.model

import com.brivivio.zalratra.designsystem.utils.UiText

data class EmployeeSearchItemUi(
    val id: String,
    val name: String,
    val initials: String,
    val imageUrl: String?,
    val companyId: String,
    val captionText: UiText,
    val jobTitle: String?,
    val isMe: Boolean,
    val isTerminated: Boolean,
    val isSelected: Boolean
)
