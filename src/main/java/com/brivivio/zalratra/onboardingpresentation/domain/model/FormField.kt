package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingpresentation.components.forms.State
import com.brivivio.zalratra.onboardingpresentation.components.forms.SupportedMimeTypeGroups
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField.PropertyCode.*
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata

/**
 * Exhaustive when with no else branch, so a new PropertyCode will not compile until it is given a
 * transformation here and in the three mappings below. WorkPhoneExt keeps None, so extensions are
 * not phone-formatted.
 */
private val FormField.EditText.textTransformation: FormField.EditText.TextTransformation
    get() = when (propertyCode) {
        HomePhone, WorkPhone, MobilePhone, Pager, PersonalMobilePhone -> FormField.EditText.TextTransformation.PhoneNumber
        Ssn -> FormField.EditText.TextTransformation.Ssn
        Zip -> FormField.EditText.TextTransformation.Zip
        Email, PersonalEmailAddress, Priority, FirstName, LastName,
        Relationship, PrimaryPhone, Notes, UseEmployeeContact, Address1, Address2,
        City, FormField.PropertyCode.State, Country, County, Document, ImageFileID, Bio, ResumeFileID,
        ResumeFileName, EventProfileEducation, ProfileInterests, ProfileSkills,
        Unknown,
        Suffix, BirthDate, Salutation, MaritalStatus, Sex,
        IdentifyAsLegalGender, GenderIdentity, PersonalPronounCode, ShouldDisplayPronouns,
        SexualOrientationCode, CustomSexualOrientation, Ethnicity, EthnicIdentities, VeteranStatus,
        VeteranDescription, DisabilityClasses, DisabilityStatus, DisabilityDescription,
        Disability, Smoker, WorkPhoneExt, PreferredFirstName, PriorLastName, MiddleName,
        EthnicRacialIdentity, DisabilityClassification -> FormField.EditText.TextTransformation.None
    }

/**
 * WorkPhoneExt shares the phone keypad with the phone codes even though its text is not
 * transformed. Ssn gets the Text keyboard.
 */
private val FormField.PropertyCode.keyboardType: FormField.EditText.KeyboardType
    get() = when (this) {
        HomePhone, WorkPhone, MobilePhone, Pager, PersonalMobilePhone, WorkPhoneExt -> FormField.EditText.KeyboardType.PhoneNumber
        Zip -> FormField.EditText.KeyboardType.Number
        Email, PersonalEmailAddress -> FormField.EditText.KeyboardType.Email
        Ssn, Priority, FirstName, LastName,
        Relationship, PrimaryPhone, Notes, UseEmployeeContact, Address1, Address2,
        City, FormField.PropertyCode.State, Country, County, Document, ImageFileID, Bio, ResumeFileID,
        ResumeFileName, EventProfileEducation, ProfileInterests, ProfileSkills,
        Unknown,
        Suffix, BirthDate, Salutation, MaritalStatus, Sex,
        IdentifyAsLegalGender, GenderIdentity, PersonalPronounCode, ShouldDisplayPronouns,
        SexualOrientationCode, CustomSexualOrientation, Ethnicity, EthnicIdentities, VeteranStatus,
        VeteranDescription, DisabilityClasses, DisabilityStatus, DisabilityDescription,
        Disability, Smoker, PreferredFirstName, PriorLastName, MiddleName, EthnicRacialIdentity,
        DisabilityClassification -> FormField.EditText.KeyboardType.Text
    }

/**
 * Unknown is the only code that capitalizes just the first character. Free-text fields (Notes,
 * Bio, disability descriptions) capitalize sentences, and names and address parts capitalize every
 * word.
 */
private val FormField.PropertyCode.capitalization: FormField.EditText.Capitalization
    get() = when (this) {
        HomePhone, WorkPhone, MobilePhone, Pager, PersonalMobilePhone,
        Zip, Ssn, Email, PersonalEmailAddress, Priority, Relationship,
        PrimaryPhone, UseEmployeeContact, Document, ImageFileID, ResumeFileID,
        ResumeFileName, EventProfileEducation, ProfileInterests, ProfileSkills,
        Suffix, BirthDate, MaritalStatus, Sex,
        IdentifyAsLegalGender, GenderIdentity, PersonalPronounCode, ShouldDisplayPronouns,
        SexualOrientationCode, CustomSexualOrientation, Ethnicity, EthnicIdentities, VeteranStatus,
        VeteranDescription, Smoker, WorkPhoneExt, EthnicRacialIdentity,
        DisabilityClassification -> FormField.EditText.Capitalization.None

        FirstName, LastName, Address1, Address2, City, FormField.PropertyCode.State, Country,
        County, Salutation, DisabilityClasses, DisabilityStatus, PreferredFirstName,
        PriorLastName, MiddleName -> FormField.EditText.Capitalization.EveryWord
        Notes, Bio, DisabilityDescription, Disability -> FormField.EditText.Capitalization.EverySentence
        Unknown -> FormField.EditText.Capitalization.FirstCharacter
    }

/**
 * PrimaryPhone and WorkPhoneExt are hinted as phone numbers for autofill although neither gets
 * phone formatting. Codes without a matching hint map to None.
 */
private val FormField.PropertyCode.autofill: FormField.EditText.Autofill
    get() = when (this) {
        Email, PersonalEmailAddress -> FormField.EditText.Autofill.Email
        FirstName -> FormField.EditText.Autofill.FirstName
        LastName -> FormField.EditText.Autofill.LastName
        HomePhone, WorkPhone, MobilePhone, Pager, PersonalMobilePhone, PrimaryPhone, WorkPhoneExt -> FormField.EditText.Autofill.PhoneNumber
        Address1 -> FormField.EditText.Autofill.Address1
        Address2 -> FormField.EditText.Autofill.Address2
        City -> FormField.EditText.Autofill.City
        FormField.PropertyCode.State -> FormField.EditText.Autofill.State
        Zip -> FormField.EditText.Autofill.Zip
        Country -> FormField.EditText.Autofill.Country
        County -> FormField.EditText.Autofill.County
        MiddleName -> FormField.EditText.Autofill.MiddleName
        Ssn, Priority, Relationship, Notes, UseEmployeeContact, Document, ImageFileID, Bio,
        ResumeFileID, ResumeFileName, EventProfileEducation, ProfileInterests, ProfileSkills,
        Unknown, Suffix, BirthDate, Salutation, MaritalStatus, Sex,
        IdentifyAsLegalGender, GenderIdentity, PersonalPronounCode, ShouldDisplayPronouns,
        SexualOrientationCode, CustomSexualOrientation, Ethnicity, EthnicIdentities, VeteranStatus,
        VeteranDescription, DisabilityClasses, DisabilityStatus, DisabilityDescription, Disability,
        Smoker, PreferredFirstName, PriorLastName, EthnicRacialIdentity, DisabilityClassification -> FormField.EditText.Autofill.None
    }

val FormField.UserUpload.SupportedMimeTypes.allowedMimeTypes: List<String>
    get() = when (this) {
        FormField.UserUpload.SupportedMimeTypes.Text -> SupportedMimeTypeGroups.textFileMimeTypes
        FormField.UserUpload.SupportedMimeTypes.Pictures -> SupportedMimeTypeGroups.pictureFileMimeTypes
        // List concatenation: text types come first, then picture types. A type present in both
        // groups appears twice.
        FormField.UserUpload.SupportedMimeTypes.All -> SupportedMimeTypeGroups.textFileMimeTypes + SupportedMimeTypeGroups.pictureFileMimeTypes
        FormField.UserUpload.SupportedMimeTypes.SkillsSpecific -> SupportedMimeTypeGroups.skillsSpecificMimeTypes
    }

/**
 * Fields in state DisabledNoPost are skipped, so their values are never read here. When several
 * fields share the code, the first remaining one wins. Returns null if no field matches, if the
 * value is null, or if it is not a T. Reified T is what lets as? check the real type.
 */
inline fun <reified T> List<FormFieldWithMetadata>.getPropertyValue(propertyCode: FormField.PropertyCode): T? {
    val loc =
        this.filterNot { it.formFieldMetadata.state == State.DisabledNoPost }
            .firstOrNull { it.formField.propertyCode == propertyCode }
    return loc?.formField?.value as? T
}

private const val DEFAULT_LONG_TEXT_MAX_LENGTH = 8000

private const val DEFAULT_SHORT_TEXT_MAX_LENGTH = 40
