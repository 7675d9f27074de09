/*
 * Builds a SkillsTaskDetail.TaskSkill from a flat list of task fields. Each value is looked up by
 * field id and read only when its content is a simple string, then parsed into a date, a decimal
 * or a proficiency. toTaskSkill leaves the name blank, so callers must run assignSkillName against
 * the available skills afterwards. A missing field, or a numeric field that does not parse,
 * becomes null instead of failing.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds
import com.brivivio.zalratra.onboardingpresentation.domain.model.Skill
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillsTaskDetail
import com.brivivio.zalratra.onboardingpresentation.domain.model.fromCode

import java.math.BigDecimal

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * The first skill with a matching key supplies the name. With no match the name becomes an empty
 * string, not null.
 */
internal fun SkillsTaskDetail.TaskSkill.assignSkillName(availableSkills: List<Skill>) =
    copy(name = availableSkills.find { it.key == key }?.name.orEmpty())

/**
 * name starts empty and is filled later by assignSkillName. Several field ids differ from the
 * property names, for example TrainingDate → completionDate and CertIdNumber →
 * certificateNumber. A skill built from drafts is the one in progress.
 */
internal fun List<TaskField<*>>.toTaskSkill(key: String?) = SkillsTaskDetail.TaskSkill(
    name = "",
    key = key.orEmpty(),
    issuedDate = getDate("IssuedDate"),
    expirationDate = getDate("ExpirationDate"),
    notes = getStringValue("Notes"),
    issuingOrganization = getStringValue("IssuingOrganization"),
    issuingState = getStringValue("IssuingState"),
    certificateNumber = getStringValue("CertIdNumber"),
    courseName = getStringValue("TrainingCourseName"),
    instructor = getStringValue("TrainingInstructor"),
    trainingHours = getBigDecimal("TrainingHours"),
    trainingScore = getStringValue("TrainingScore"),
    completionDate = getDate("TrainingDate"),
    cost = getBigDecimal("Cost"),
    documentGuids = findAllDocumentGuids(),
    hasHistory = false,
    proficiency = getProficiency(),
    isInProgress = true
)

/**
 * The first field that has both this id and string content wins. A field with the id but other
 * content is passed over, not returned as null.
 */
private fun List<TaskField<*>>.getStringValue(fieldId: String): String? =
    find { it.fieldId == fieldId && it.taskFieldContent is TaskFieldContent.SimpleStringValue }
        ?.taskFieldContent
        ?.let { it as TaskFieldContent.SimpleStringValue }
        ?.value

/**
 * The raw string goes to SkillProficiency.fromCode. A missing Proficiency field gives null without
 * calling it.
 */
private fun List<TaskField<*>>.getProficiency(): SkillProficiency? =
    find { it.fieldId == "Proficiency" && it.taskFieldContent is TaskFieldContent.SimpleStringValue }
        ?.taskFieldContent
        ?.let { it as TaskFieldContent.SimpleStringValue }
        ?.let { SkillProficiency.fromCode(it.value) }

/**
 * Text that is not a number, such as "abc" or an empty string, gives null instead of throwing.
 */
private fun List<TaskField<*>>.getBigDecimal(fieldId: String): BigDecimal? =
    find { it.fieldId == fieldId && it.taskFieldContent is TaskFieldContent.SimpleStringValue }
        ?.taskFieldContent
        ?.let { it as TaskFieldContent.SimpleStringValue }
        ?.value?.toBigDecimalOrNull()

/**
 * The parsed instant is turned into a calendar date in UTC, not the device zone. The result is the
 * instant's UTC day.
 */
private fun List<TaskField<*>>.getDate(fieldId: String): LocalDate? =
    getStringValue(fieldId)?.parseMixedUTCToInstant()?.toLocalDate(TimeZone.UTC)

/**
 * Unlike the single-value getters, this keeps every matching document field, in list order, one
 * guid per field.
 */
private fun List<TaskField<*>>.findAllDocumentGuids(): List<String> { // ATTENTIONS!!! there could be multiple files attached
    return filterIsInstance<TaskField<*>>()
        .filter { DraftFieldIds.Skills.isDocument(it.fieldId) }
        .map { (it.taskFieldContent as TaskFieldContent.FileUpload).fileGuid }
}
