/*
 * Five proficiency levels. Each is bound to a localized description resource and, through the code
 * extension, to a fixed code string; fromCode maps such a string back to its level.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R

enum class SkillProficiency(
    @StringRes private val descriptionRes: Int,
) {
    Beginner(
        descriptionRes = R.string.onboarding_skill_form_skill_proficiency_beginner,
    ),
    Competent(
        descriptionRes = R.string.onboarding_skill_form_skill_proficiency_competent,
    ),
    Intermediate(
        descriptionRes = R.string.onboarding_skill_form_skill_proficiency_intermediate,
    ),
    Advanced(
        descriptionRes = R.string.onboarding_skill_form_skill_proficiency_advanced,
    ),
    Expert(
        descriptionRes = R.string.onboarding_skill_form_skill_proficiency_expert,
    ),
    ;

    internal val description: UiText = UiText.StringResource(descriptionRes)

    /**
     * This empty companion exists so that fromCode can be declared and called as
     * SkillProficiency.fromCode.
     */
    companion object
}

/**
 * Codes are fixed English strings that do not depend on the resource text or locale, and each
 * level has a distinct code.
 */
val SkillProficiency.code: String
    get() = when (this) {
        SkillProficiency.Beginner -> "1 - Beginner"
        SkillProficiency.Competent -> "2 - Competent"
        SkillProficiency.Intermediate -> "3 - Intermediate"
        SkillProficiency.Advanced -> "4 - Advanced"
        SkillProficiency.Expert -> "5 - Expert"
    }

fun SkillProficiency.Companion.fromCode(code: String): SkillProficiency? {
    // Matching is exact and case-sensitive. For example, "3 - Intermediate" gives Intermediate,
    // while "3" or any unknown string gives null.
    return SkillProficiency.entries.firstOrNull { it.code == code }
}
