/*
 * Shows a dropdown of every SkillProficiency entry under a proficiency label. The chosen entry is
 * returned to the previous destination through a result back navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.designsystem.utils.UiText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPicker
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import com.brivivio.zalratra.onboardingpresentation.domain.model.code
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun ProficiencyDropDownPicker(
    proficiency: SkillProficiency?,
    backNavigator: ResultBackNavigator<SkillProficiency>
) {
    // A null option shows an empty string and gets an empty key. A null selection is ignored, so
    // no result is sent back and the picker stays open.
    DropdownPicker(
        stringResource(R.string.onboarding_skill_form_skill_proficiency),
        proficiency,
        SkillProficiency.entries,
        text = { it?.description ?: UiText.DynamicString("") },
        optionKey = { it?.code.orEmpty() },
        onOptionSelected = { selected -> selected?.let { backNavigator.navigateBack(it) } }
    )
}
