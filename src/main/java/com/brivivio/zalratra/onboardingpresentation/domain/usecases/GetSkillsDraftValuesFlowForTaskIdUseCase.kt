/*
 * Turns the draft-field flow for one task into a flow of skill drafts: each emitted field list is
 * passed to toTaskSkill along with the first simple-string value stored under the skill key field
 * id.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toTaskSkill
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public class GetSkillsDraftValuesFlowForTaskIdUseCase public constructor(
  private val getDraftValuesFlowForTaskIdUseCase: GetDraftValuesFlowForTaskIdUseCase,
) {

  // Emits null while there are no draft fields for the task.
  public fun invoke(taskId: String): Flow<SkillsTaskDetail.TaskSkill?> =
    getDraftValuesFlowForTaskIdUseCase(taskId).map { fields ->
      when {
        fields.isEmpty() -> null
        else -> {
          // A field with a matching id but non-string content is passed over; if no field
          // qualifies, skillKey is null and toTaskSkill still receives the list.
          val skillKey = (
            fields.firstOrNull { it.fieldId == SKILL_KEY &&
              it.taskFieldContent is TaskFieldContent.SimpleStringValue }?.taskFieldContent as?
              TaskFieldContent.SimpleStringValue
            )?.value
          fields.toTaskSkill(skillKey)
        }
      }
    }

  private companion object {
    const val SKILL_KEY = "SkillKey"
  }
}
