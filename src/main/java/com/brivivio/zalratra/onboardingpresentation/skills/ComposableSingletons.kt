/*
 * Holds Compose UI lambdas for the skills screen as fields of a nested singleton object, so each
 * lambda is built once. The simple fields show an in-progress tag, an info callout and an opt-out
 * checkbox. The preview field builds an in-progress SkillsTask holding one certified skill, wraps
 * it in UiState.Loaded, and passes it to SkillsContent together with optOutCheckbox and no-op
 * callbacks.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.InProgressTag
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

import java.math.BigDecimal

import kotlinx.datetime.LocalDate

internal object ComposableSingletons {

    /**
     * Each val is set up once when the object loads, so every caller reads the same lambda
     * instance.
     */
    object SkillsScreenKt {

        val inProgressTag: @Composable () -> Unit = {
            InProgressTag()
        }

        /**
         * The LazyItemScope receiver means this can only be called from inside a lazy list item.
         */
        val inProgressCallout: @Composable LazyItemScope.() -> Unit = {
            PctyCallout(
                message = stringResource(R.string.onboarding_skills_in_progress_callout),
                type = CalloutType.Info,
            )
        }

        /**
         * The checkbox starts unchecked and its change handler does nothing, so toggling it
         * reports to no one. The label fills the resource's argument with the literal "Skills",
         * and the field gets vertical spacing of space_xl.
         */
        val optOutCheckbox: @Composable () -> Unit = {
            val modifier = Modifier.padding(vertical = spacing.space_xl)
            CheckboxFormField(
                label = stringResource(
                    R.string.onboarding_task_detail_container_opt_out_label,
                    "Skills",
                ),
                initialChecked = false,
                onValueChanged = {},
                modifier = modifier,
                enabled = true,
            )
        }

        /**
         * Uses fixed sample values only: a single skill with a set completion date and a score of
         * 5.0, and empty options and images. It renders the loaded state directly, with no loading
         * step.
         */
        val skillsContentPreview: @Composable () -> Unit = {
            val status = TaskStatus.InProgress
            val skills = listOf(
                SkillsTaskDetail.TaskSkill(
                    name = "Engine repair certification",
                    key = "key",
                    trainingCategory = null,
                    completionDate = LocalDate(2024, 12, 1),
                    completionNotes = "Notes",
                    auditingOrganization = "org",
                    certificationState = "State",
                    certification = "ID2",
                    trainingCourseUrl = "Course",
                    externalInstructor = "Instructor",
                    score = BigDecimal("5.0"),
                    scoreDescription = "Score",
                    field = null,
                    userId = BigDecimal.ONE,
                    images = emptyList(),
                    canBeDeleted = false,
                    detailType = null,
                    isCertified = true,
                )
            )
            val state = UiState.Loaded(
                SkillsTask(
                    instructions = "Instructions",
                    status = status,
                    skills = skills,
                    availableOptions = emptyList(),
                ),
                true,
                false,
            )
            SkillsContent(
                state,
                true,
                optOutCheckbox,
                {},
                {},
                {},
                {},
                {},
            )
        }
    }
}
