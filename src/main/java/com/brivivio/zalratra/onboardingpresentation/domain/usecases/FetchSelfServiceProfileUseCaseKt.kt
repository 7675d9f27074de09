/*
 * Turns the content properties of a self-service profile task into form fields and answers each
 * field's value lookup from the profile content. createFields gives mapProperties a matching rule
 * and a per-property builder. The builder calls toFormField with lookup lambdas, and the three
 * private lookups pick a content value by key. A null key becomes an empty string before the
 * lookup, so it lands in the unexpected-key branch of each lookup.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.dto.ProfileSelfServiceTaskContentDto
import com.brivivio.zalratra.onboardingdata.models.dto.EventTaskContentDto
import com.brivivio.zalratra.onboardingdata.models.dto.TaskContentId
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.mapProperties
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toFormField

import timber.log.Timber

/**
 * A property and a value pair up only when their eTaskContentPropertyId match. Only string, pair
 * and int-list lookups read the content. Boolean fields always read false, and string lists,
 * options and tooltips are always empty.
 */
internal fun createFields(
    taskContentId: TaskContentId?,
    properties: List<EventTaskContentDto.EventContentPropertyDto>,
    values: ProfileSelfServiceTaskContentDto,
): List<FormField> = properties.mapProperties(
    taskContentPropertyMapping = { propertyValueDto, contentPropertyDto ->
        propertyValueDto.eTaskContentPropertyId == contentPropertyDto.eTaskContentPropertyId
    },
) { contentProperty ->
    contentProperty.toFormField(
        taskContentId = taskContentId,
        findStringValue = { key -> values.findStringValue(key.orEmpty()) },
        findStringPairValue = { key -> values.findStringPairValue(key.orEmpty()) },
        findBooleanValue = { _ -> false },
        findIntListValue = { key -> values.findIntListValue(key.orEmpty()) },
        findStringListValue = { emptyList() },
        findOptions = { emptyList() },
        findTooltip = { null },
    )
}

/**
 * Only "bio" and "ImageFileID" are known keys. A missing bio or missing field yields "", the same
 * as an unknown key. Only an unknown key also logs a verbose Timber message.
 */
private fun ProfileSelfServiceTaskContentDto.findStringValue(key: String): String = when (key) {
    "bio" -> bio?.bioText
    "ImageFileID" -> bio?.imageFileId
    else -> "".also { Timber.tag("EmergencyContact.findValue").v("Unexpected $key requested") }
} ?: ""

/**
 * For "ResumeFileID", the result is (resume file id, resume file name), with each side set to ""
 * on its own when missing. For example, a bio with an id but no name gives (id, ""). Any other key
 * gives ("", "") and a log.
 */
private fun ProfileSelfServiceTaskContentDto.findStringPairValue(key: String): Pair<String, String> =
    when (key) {
        "ResumeFileID" -> (bio?.resumeFileId ?: "") to (bio?.resumeFileName ?: "")
        else -> ("" to "").also { Timber.tag("EmergencyContact.findValue").v("Unexpected $key requested") }
    }

/**
 * Each interest or education entry is reduced to its detailKey, in the same order. An empty
 * collection returns an empty list, just as an unknown key does, but without the log.
 */
private fun ProfileSelfServiceTaskContentDto.findIntListValue(key: String): List<Int> = when (key) {
    "ProfileInterests" -> interests.map { it.detailKey }
    "Event_ProfileEducation" -> educations.map { it.detailKey }
    else -> emptyList<Int>().also { Timber.tag("EmergencyContact.findValue").v("Unexpected $key requested") }
}
