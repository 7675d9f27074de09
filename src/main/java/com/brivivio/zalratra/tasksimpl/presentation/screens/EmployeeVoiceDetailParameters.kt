/*
 * Holds the strings and flags handed to the detail screen, and @Parcelize generates the Parcelable
 * code that the nav type relies on.
 */
package com.brivivio.zalratra.tasksimpl.presentation.screens

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmployeeVoiceDetailParameters(
    val id: String,
    val title: String,
    val actionItem: String,
    val dueDate: String,
    val owner: String,
    val isMarkAsCompleteActionAvailable: Boolean,
    val isInProgress: Boolean,
    val category: String
) : Parcelable
