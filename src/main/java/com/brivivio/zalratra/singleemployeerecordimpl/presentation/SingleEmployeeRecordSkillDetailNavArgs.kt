/*
 * Parcelable navigation argument that carries the id of the skill whose details are shown.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleEmployeeRecordSkillDetailNavArgs(val skillId: String) : Parcelable
