package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.models.dto.EventTaskContentDto
import com.brivivio.zalratra.onboardingdata.models.dto.PersonalInfoTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.PersonalInfoTaskWithOptionsDto
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.FormFieldStaticOptions
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.PersonalInformationTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.sortCountriesByNameUSAFirst
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldTooltips
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.fetchFormFieldTask
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.mapProperties
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toFormField
import kotlinx.datetime.TimeZone
import timber.log.Timber

/**
 * Holds only the repository, and uses it both as the receiver of fetchFormFieldTask and as the
 * source of the personal-information DTO.
 */
class FetchPersonalInformationUseCase(
    val repository: OnboardingRepository,
) {
    /**
     * The result comes from fetchFormFieldTask, which receives this id and the lambda below as its
     * request.
     */
    suspend operator fun invoke(taskId: String): Result<PersonalInformationTask> =
        repository.fetchFormFieldTask(
            taskId = taskId,
            apiRequest = {
                val mapped = repository.fetchPersonalInformation(taskId)
                    .map {
                        // Runs only on success, so a failed fetch skips mapping and keeps its
                        // original exception until the next step.
                        it.toDomain()
                    }
                mapped.exceptionOrNull()?.let {
                    // Only a failure is rebuilt, with its exception passed through
                    // mapToDomainError; a success falls through the elvis operator and is returned
                    // as the same mapped Result.
                    Result.failure(it.mapToDomainError())
                } ?: mapped
            }
        )
}

/**
 * Builds the domain task from the nested personalTaskInformation, reading the fields, status and
 * instructions from its eventTask and the sensitivity texts and demographics id from its
 * taskContent.
 */
fun PersonalInfoTaskWithOptionsDto.toDomain(): PersonalInformationTask {
    // A null property list becomes empty through orEmpty, so a task with no content properties
    // still maps, with no fields.
    val properties = createFields(
        properties = personalTaskInformation.eventTask.eTaskContentProperties.orEmpty(),
        personalInfoWithOptionsDto = this,
    )

    // Privacy and diversity texts are copied from the client diversity options with no change.
    val diversityOptions = PersonalInformationTask.SensitivityInfo(
        privacy = personalTaskInformation.taskContent.clientDiversityOptions.demographicsPrivacyMessage,
        diversity = personalTaskInformation.taskContent.clientDiversityOptions.brivivioDiversityStatement,
    )

    return PersonalInformationTask(
        status = personalTaskInformation.eventTask.toTaskStatus(),
        fields = properties,
        sensitivityInfo = diversityOptions,
        taskInstructions = personalTaskInformation.eventTask.taskInstructions,
        employeeDemographicsId = personalTaskInformation.taskContent.employeeDemographicsId
    )
}

/**
 * Maps personal content property to specific domain object gathering all the info
 * required for object creation
 */
private fun createFields(
    properties: List<EventTaskContentDto.EventContentPropertyDto>,
    personalInfoWithOptionsDto: PersonalInfoTaskWithOptionsDto,
): List<FormField> {
    // Property values are paired with their property when both carry the same
    // eTaskContentPropertyId; each property's form field is then built by mapProperty.
    return properties.mapProperties(
        taskContentPropertyMapping = { propertyValue, property ->
            propertyValue.eTaskContentPropertyId == property.eTaskContentPropertyId
        },
        taskSpecificPropertyMapping = {
            mapProperty(
                it,
                personalInfoWithOptionsDto.personalTaskInformation.taskContent,
                personalInfoWithOptionsDto
            )
        })
}

/**
 * Maps given content property to personal information form field. It extracts all the data needs from
 * personalInfoWithOptionsDto to create FormField domain objects
 */
private fun mapProperty(
    contentPropertyDto: EventTaskContentDto.EventContentPropertyDto,
    values: PersonalInfoTaskDto.TaskContentDto,
    personalInfoWithOptionsDto: PersonalInfoTaskWithOptionsDto
): FormField? {
    // Only string, boolean and string-list values are looked up in the task content; string-pair
    // lookups always give a pair of empty strings and int-list lookups always give an empty list.
    // Options come from the DTO's dynamic code maps first, and FormFieldStaticOptions is used only
    // when getDynamicOptions returns null for that key.
    return contentPropertyDto.toFormField(
        taskContentId = personalInfoWithOptionsDto.personalTaskInformation.eventTask.xTaskContentId,
        findStringValue = { key ->
            values.findStringValue(key)
        },
        findStringPairValue = { _ -> "" to "" },
        findBooleanValue = { key ->
            values.findBooleanValue(key)
        },
        findIntListValue = { _ -> emptyList() },
        findStringListValue = { key ->
            values.findStringListValue(key)
        },
        findOptions = { key ->
            personalInfoWithOptionsDto.getDynamicOptions(key)
                ?: FormFieldStaticOptions.getOptions(key)
        },
        findTooltip = FormFieldTooltips::findTooltip
    )
}

/**
 * Returns an empty string for a missing value. BirthDate is read as a date in UTC and formatted
 * with DateStyle.ShortPadded, while IdentifyAsLegalGender, VeteranStatus and DisabilityStatus are
 * turned into text with toString instead of orEmpty.
 */
private fun PersonalInfoTaskDto.TaskContentDto.findStringValue(key: String?): String {
    return when (key) {
        "FirstName" -> firstName.orEmpty()
        "LastName" -> lastName.orEmpty()
        "MiddleName" -> middleName.orEmpty()
        "Nickname" -> nickname.orEmpty()
        "PriorLastName" -> priorLastName.orEmpty()
        "Salutation" -> salutation.orEmpty()
        "MaritalStatus" -> maritalStatus.orEmpty()
        "BirthDate" -> birthDate?.toLocalDate(TimeZone.UTC)?.format(DateStyle.ShortPadded).orEmpty()
        "PersonalPronounCode" -> personalPronounCode.orEmpty()
        "SexualOrientationCode" -> sexualOrientationCode.orEmpty()
        "PersonalMobilePhone" -> personalMobilePhone.orEmpty()
        "HomePhone" -> homePhone.orEmpty()
        "PersonalEmailAddress" -> personalEmailAddress.orEmpty()
        "Address1" -> address1.orEmpty()
        "Address2" -> address2.orEmpty()
        "City" -> city.orEmpty()
        "State" -> state.orEmpty()
        "Zip" -> zip.orEmpty()
        "Country" -> country.orEmpty()
        "Sex" -> sex.orEmpty()
        "Ssn" -> ssn.orEmpty()
        "GenderIdentity" -> genderIdentity.orEmpty()
        "Ethnicity" -> ethnicity.orEmpty()
        "CustomSexualOrientation" -> customSexualOrientation.orEmpty()
        "IdentifyAsLegalGender" -> identifyAsLegalGender.toString()
        "Suffix" -> suffix.orEmpty()
        "County" -> county.orEmpty()
        "VeteranStatus" -> veteranStatus.toString()
        "VeteranDescription" -> veteranDescription.orEmpty()
        "DisabilityStatus" -> disabilityStatus.toString()
        "DisabilityDescription" -> disabilityDescription.orEmpty()
        else -> {
            // A null key also reaches this branch, because no case matches null.
            Timber.tag("PersonalInformation.findValue").v("Unexpected $key requested")
            ""
        }
    }
}

/**
 * Only ShouldDisplayPronouns is known here; any other key, null included, gives false.
 */
private fun PersonalInfoTaskDto.TaskContentDto.findBooleanValue(key: String?): Boolean {
    return when (key) {
        "ShouldDisplayPronouns" -> shouldDisplayPronouns
        else -> {
            Timber.tag("PersonalInformation.findValue").v("Unexpected $key requested")
            false
        }
    }
}

/**
 * Each entry of the classification or identity list is reduced to its code; other keys give an
 * empty list.
 */
private fun PersonalInfoTaskDto.TaskContentDto.findStringListValue(key: String?): List<String> {
    return when (key) {
        "DisabilityClassification" -> disabilityClasses.map { it.disabilityClassificationCode }
        "EthnicRacialIdentity" -> ethnicIdentities.map { it.ethnicIdentityCode }
        else -> {
            Timber.tag("PersonalInformation.findValue").v("Unexpected $key requested")
            emptyList()
        }
    }
}

/**
 * A null map, or a key not listed here, gives null, which makes mapProperty use the static
 * options. Countries are never null here and are sorted with sortCountriesByNameUSAFirst.
 */
private fun PersonalInfoTaskWithOptionsDto.getDynamicOptions(valueCode: String?): List<BaseFormField.Option>? {
    return when (valueCode) {
        "Suffix" -> suffixCodes?.toOptions()
        "MaritalStatus" -> maritalStatusCodes?.toOptions()
        "PersonalPronounCode" -> pronounCodes?.toOptions()
        "GenderIdentity" -> genderIdentityCodes?.toOnlyValueOptions()
        "SexualOrientationCode" -> sexualOrientationCodes?.toOptions()
        "Sex" -> genderCodes?.toOptions()
        "DisabilityClassification" -> disabilityClassificationCodes?.toOptions()
        "EthnicRacialIdentity" -> ethnicIdentityCodes?.toOnlyValueOptions()
        "Ethnicity" -> legalEthnicityCodes?.toOptions()
        "Country" -> countries.map { it.toOption() }.sortCountriesByNameUSAFirst()
        else -> null
    }
}

/**
 * The country code becomes the option code and the country name becomes the label.
 */
private fun PersonalInfoTaskWithOptionsDto.CountryDto.toOption() = BaseFormField.Option.Dynamic(
    code = countryCode,
    name = name,
)

/**
 * Each map entry becomes one option in entry order, with the key as code and the value as name;
 * for example, the entry "M" to "Married" gives code "M" and name "Married".
 */
private fun Map<String, String>.toOptions(): List<BaseFormField.Option> {
    return entries.map { entry ->
        BaseFormField.Option.Dynamic(code = entry.key, name = entry.value)
    }
}

/**
 * Keys are dropped and each value serves as both code and name, so the entry "M" to "Married"
 * gives code "Married" and name "Married".
 */
private fun Map<String, String>.toOnlyValueOptions(): List<BaseFormField.Option> {
    return entries.map { entry ->
        BaseFormField.Option.Dynamic(code = entry.value, name = entry.value)
    }
}
