/*
 * Defines the skill form's modes, each naming the string resources for the screen title and the
 * bottom button.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.annotation.StringRes
import com.brivivio.zalratra.onboardingpresentation.R

/**
 * Both ids are internal, so only code in this module reads them.
 */
enum class SkillFormType(
    internal @StringRes val titleResId: Int,
    internal @StringRes val bottomButtonTextResId: Int
) {
    Add(
        titleResId = R.string.onboarding_skills_add_skill,
        bottomButtonTextResId = R.string.onboarding_skill_form_done
    ),
    Edit(
        titleResId = R.string.onboarding_skill_form_edit_skill,
        bottomButtonTextResId = R.string.onboarding_skill_form_save
    ),
    /**
     * Preview uses the same save button text as Edit but has its own title.
     */
    Preview(
        titleResId = R.string.onboarding_skill_form_preview_skill_title,
        bottomButtonTextResId = R.string.onboarding_skill_form_save
    ),
}
