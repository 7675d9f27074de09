/*
 * Holds one row of employee search results, pairing display text with flags for the current user
 * and for terminated employees.
 */
package com.brivivio.zalratra.chatimpl.presentation.models

import com.brivivio.zalratra.designsystem.utils.UiText

data class EmployeeSearchItemUi(
    val id: String,
    val name: String,
    val initials: String,
    val companyId: String,
    val captionText: UiText,
    val jobTitle: String?,
    val isMe: Boolean,
    val isTerminated: Boolean
)
