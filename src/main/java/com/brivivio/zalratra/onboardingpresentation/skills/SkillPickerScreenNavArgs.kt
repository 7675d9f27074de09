/*
 * Parcelable navigation arguments for the skill picker screen, identifying the form type, task and
 * skill.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SkillPickerScreenNavArgs(
    val formType: SkillFormType,
    val taskId: String,
    val skillKey: String?,
) : Parcelable
