/*
 * Parcelable snapshot of a note being added or edited: the current text next to the original, its
 * entry type, the save result, the length limit and the editing flag.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import android.os.Parcelable
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteEntryType
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddNoteData(
    val id: String,
    val employeeId: String,
    val noteText: String,
    val originalNote: String,
    val type: NoteEntryType,
    val isSuccessfullySaved: Boolean,
    val maxLength: Int,
    val isEditing: Boolean
) : Parcelable
