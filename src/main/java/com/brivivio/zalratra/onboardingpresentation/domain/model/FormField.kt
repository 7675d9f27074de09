/*
 * Models each kind of onboarding form field as one sealed hierarchy, where every subclass carries
 * its own typed value next to a PropertyCode. Text fields do not store their keyboard, input
 * transformation, capitalization or autofill hints; they read them from the PropertyCode through
 * private extension properties at the end of the file. Those four extensions are exhaustive whens
 * with no else branch, so a new PropertyCode entry will not compile until each of them gives it a
 * value. PropertyCode converts to and from server names, allowedMimeTypes turns an upload category
 * into MIME type lists, and getPropertyValue reads one field's value by code from a list of fields
 * with metadata.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.onboardingpresentation.components.forms.State
import com.brivivio.zalratra.onboardingpresentation.components.forms.SupportedMimeTypeGroups
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField.PropertyCode.*
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement
import java.time.chrono.IsoChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toKotlinLocalDate

/**
 * One field of an onboarding task's form, built from the task's content properties. [id] is the
 * content property's id, [contentPropertyValuesId] the id of its saved value (null until one is
 * saved), and [propertyCode] tells which employee property the field fills.
 */
sealed class FormField : BaseFormField {
    /**
     * These are re-declared from BaseFormField so that every subclass has to supply them as
     * constructor properties; value is left to each subclass, which gives it its own type.
     */
    abstract override val id: String
    abstract val contentPropertyValuesId: String?
    abstract override val isRequired: Boolean
    abstract override val label: String
    abstract val propertyCode: PropertyCode

    /**
     * Free text input. Its four input hints all come from propertyCode, so two EditText fields
     * with the same code always behave the same.
     */
    data class EditText(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val value: String,
        override val propertyCode: PropertyCode,
        val multiline: Boolean,
        val defaultValue: String,
    ) : FormField() {
        /**
         * To change how a given code is typed or formatted, edit the matching extension property
         * at the end of the file rather than this class.
         */
        val keyboardType: KeyboardType get() = propertyCode.keyboardType
        val textTransformation: TextTransformation get() = propertyCode.textTransformation
        val capitalization: Capitalization get() = propertyCode.capitalization
        val autofill: Autofill get() = propertyCode.autofill
        /**
         * Example: a multiline field allows 8000 characters, while a single-line field allows 40.
         */
        val maxChars: Int get() = if (multiline) DEFAULT_LONG_TEXT_MAX_LENGTH else DEFAULT_SHORT_TEXT_MAX_LENGTH

        enum class KeyboardType { Text, Number, PhoneNumber, Email }

        enum class TextTransformation { None, PhoneNumber, Ssn, Zip }

        enum class Capitalization { None, FirstCharacter, EveryWord, EverySentence }

        enum class Autofill {
            None, Email, FirstName, LastName, MiddleName, PhoneNumber,
            Address1, Address2, City, State, Zip, Country, County,
        }
    }

    /**
     * tooltip defaults to null, so callers building a plain checkbox may omit it.
     */
    data class Checkbox(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val value: Boolean,
        override val propertyCode: PropertyCode,
        val tooltip: UiText? = null,
        val defaultValue: Boolean,
    ) : FormField()

    /**
     * value holds the code of the chosen option, not its label.
     */
    data class Dropdown(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val value: String,
        override val propertyCode: PropertyCode,
        val options: ImmutableList<BaseFormField.Option>,
        val tooltip: UiText?,
        val defaultValue: String,
    ) : FormField() {
        /**
         * Returns null when value is blank or matches no option code; if two options share a code,
         * the first one wins.
         */
        val selectedOption: BaseFormField.Option?
            get() = options.firstOrNull { it.code == value }
    }

    /**
     * Unlike Dropdown, there is no lookup helper here, so callers match value against options
     * themselves.
     */
    data class Radio(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val value: String,
        override val propertyCode: PropertyCode,
        val options: ImmutableList<BaseFormField.Option>,
        val defaultValue: String,
    ) : FormField()

    /**
     * The value is the whole list of School entries, so an empty list means none has been entered.
     */
    data class SchoolEducation(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val value: ImmutableList<School>,
        override val propertyCode: PropertyCode,
    ) : FormField()

    data class Interests(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val value: ImmutableList<Interest>,
        override val propertyCode: PropertyCode,
    ) : FormField()

    /** [value] is the GUID of the uploaded photo, blank when there is none. */
    data class ProfilePhoto(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val propertyCode: PropertyCode,
        override val value: String,
    ) : FormField()

    /**
     * [value] is the GUID of the uploaded file and [fileName] its name; the name is saved as a
     * value of its own, under [fileNameContentPropertyValuesId].
     */
    data class UserUpload(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val propertyCode: PropertyCode,
        override val value: String,
        val fileName: String,
        val fileNameContentPropertyValuesId: String?,
        val supportedMimeTypes: SupportedMimeTypes,
    ) : FormField() {
        // Each category is turned into concrete MIME type strings by allowedMimeTypes at the end
        // of the file.
        enum class SupportedMimeTypes { Text, Pictures, All, SkillsSpecific }
    }

    /** [value] holds the date as shown, in the short padded style, blank when none is set. */
    data class Date(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val propertyCode: PropertyCode,
        override val value: String,
        val defaultValue: String,
    ) : FormField() {
        /**
         * Re-derives the pattern on every read from the default locale, so value must match the
         * current locale's short pattern. A blank value, a mismatched value or any other parse
         * failure is caught by runCatching and gives null rather than throwing.
         */
        val date: LocalDate?
            get() = runCatching {
                // The null time style asks for a date-only pattern, which DateStyle.ShortPadded
                // then adapts before it is used for parsing.
                val pattern = DateStyle.ShortPadded.adapt(
                    DateTimeFormatterBuilder.getLocalizedDateTimePattern(
                        FormatStyle.SHORT,
                        null,
                        IsoChronology.INSTANCE,
                        Locale.getDefault(),
                    )
                )
                // ofPattern also uses the default locale. The java.time result is converted to the
                // kotlinx LocalDate that the property exposes.
                java.time.LocalDate.parse(value, DateTimeFormatter.ofPattern(pattern)).toKotlinLocalDate()
            }.getOrNull()
    }

    /**
     * Unlike Dropdown, the selection is held as the Option objects themselves, so no lookup by
     * code is needed.
     */
    data class MultiSelect(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val propertyCode: PropertyCode,
        override val value: ImmutableList<BaseFormField.Option>,
        val options: ImmutableList<BaseFormField.Option>,
    ) : FormField()

    data class Ssn(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val value: String,
        override val propertyCode: PropertyCode,
        val defaultValue: String,
    ) : FormField() {
        /**
         * Char.isDigit keeps any Unicode digit. Example: "123-45-6789" gives "123456789".
         */
        val onlyDigitsValue: String get() = value.filter { it.isDigit() }
    }

    /** Instructions shown as text: the text is the label. */
    data class DisplayText(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val propertyCode: PropertyCode,
    ) : FormField() {
        /**
         * Code that reads value generically gets the instruction text with no special case.
         */
        override val value: String get() = label
    }

    /** A link shown under [label] that opens [value]. */
    data class Hyperlink(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val propertyCode: PropertyCode,
        override val value: String,
    ) : FormField()

    /**
     * [value] is the saved signature, blank when unsigned. With [isOpenAttachmentsRequired] the
     * form's attachments must be opened before signing.
     */
    data class Signature(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val propertyCode: PropertyCode,
        override val value: String,
        val isOpenAttachmentsRequired: Boolean,
        val acknowledgement: SignatureAcknowledgement?,
    ) : FormField()

    /** A document to read; [viewState] is set only where a signature needs it opened first. */
    data class Attachment(
        override val id: String,
        override val contentPropertyValuesId: String?,
        override val isRequired: Boolean,
        override val label: String,
        override val propertyCode: PropertyCode,
        val attachmentFileName: String,
        val viewState: ViewState? = null,
    ) : FormField() {
        /**
         * Code that reads value generically gets the attachment's file name.
         */
        override val value: String get() = attachmentFileName

        /**
         * Unread until the attachment has been opened, then Viewed.
         */
        enum class ViewState { Unread, Viewed }
    }

    /** The employee property a field fills, under the name the server gives it. */
    enum class PropertyCode {
        /**
         * The entry names double as server names, except the three that propertyName maps.
         * Renaming an entry changes what is sent and matched unless propertyName maps it back.
         */
        HomePhone, WorkPhone, WorkPhoneExt, MobilePhone, Pager, PersonalMobilePhone, Ssn, Zip, Email,
        PersonalEmailAddress, Priority, FirstName, LastName, MiddleName, PreferredFirstName,
        PriorLastName, Relationship, PrimaryPhone, Notes, UseEmployeeContact, Address1, Address2, City,
        State, Country, County, Document, ImageFileID, Bio, ResumeFileID, ResumeFileName,
        EventProfileEducation, ProfileInterests, ProfileSkills, Suffix, BirthDate, Salutation,
        MaritalStatus, Sex, IdentifyAsLegalGender, GenderIdentity, PersonalPronounCode,
        ShouldDisplayPronouns, SexualOrientationCode, CustomSexualOrientation, Ethnicity,
        EthnicIdentities, EthnicRacialIdentity, VeteranStatus, VeteranDescription, DisabilityClasses,
        DisabilityStatus, DisabilityDescription, Disability, DisabilityClassification, Smoker, Unknown;

        /** The code the server names the property by: the entry's name, but for these three. */
        val propertyName: String
            get() = when (this) {
                Bio -> "bio"
                EventProfileEducation -> "Event_ProfileEducation"
                // Because of this mapping, findByPropertyName("Nickname") gives
                // PreferredFirstName, while findByPropertyName("PreferredFirstName") gives
                // Unknown.
                PreferredFirstName -> "Nickname"
                else -> name
            }

        /**
         * The lookup is a case-sensitive linear scan over entries. Example: "bio" gives Bio, while
         * "Bio" gives Unknown.
         */
        companion object {
            /** The code named [propertyCode], or [Unknown] when there is none. */
            fun findByPropertyName(propertyCode: String): PropertyCode =
                entries.firstOrNull { it.propertyName == propertyCode } ?: Unknown
        }
    }
}

/**
 * Only five phone codes get phone formatting. WorkPhoneExt and PrimaryPhone fall to None with
 * every other code besides Ssn and Zip.
 */
private val FormField.PropertyCode.textTransformation: FormField.EditText.TextTransformation
    get() = when (this) {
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
 * Phone codes, including WorkPhoneExt, get the phone keyboard, Zip gets the numeric one and the
 * two email codes get the email one. Every other code, Ssn included, gets plain text.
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
 * Unknown is the only code that capitalizes just the first character. Names and address parts
 * capitalize every word, and free-text codes capitalize every sentence.
 */
private val FormField.PropertyCode.capitalization: FormField.EditText.Capitalization
    get() = when (this) {
        // Codes that hold numbers, emails, ids or choices are left with no capitalization.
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
 * Only codes that have a matching autofill hint get one; PreferredFirstName and PriorLastName, for
 * example, get None.
 */
private val FormField.PropertyCode.autofill: FormField.EditText.Autofill
    get() = when (this) {
        Email, PersonalEmailAddress -> FormField.EditText.Autofill.Email
        FirstName -> FormField.EditText.Autofill.FirstName
        LastName -> FormField.EditText.Autofill.LastName
        // PrimaryPhone and WorkPhoneExt share the phone number hint even though they do not share
        // the phone formatting.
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

/**
 * All is the text list followed by the picture list, built by plain list concatenation, so a type
 * found in both groups appears twice.
 */
val FormField.UserUpload.SupportedMimeTypes.allowedMimeTypes: List<String>
    get() = when (this) {
        FormField.UserUpload.SupportedMimeTypes.Text -> SupportedMimeTypeGroups.textFileMimeTypes
        FormField.UserUpload.SupportedMimeTypes.Pictures -> SupportedMimeTypeGroups.pictureFileMimeTypes
        FormField.UserUpload.SupportedMimeTypes.All -> SupportedMimeTypeGroups.textFileMimeTypes + SupportedMimeTypeGroups.pictureFileMimeTypes
        FormField.UserUpload.SupportedMimeTypes.SkillsSpecific -> SupportedMimeTypeGroups.skillsSpecificMimeTypes
    }

/**
 * Returns null when no field has the code or when its value is not a T. Because T is reified, the
 * cast is checked at runtime, but generic arguments are erased: asking for List<School> only
 * checks for a List.
 */
inline fun <reified T> List<FormFieldWithMetadata>.getPropertyValue(propertyCode: FormField.PropertyCode): T? {
    // Dropping DisabledNoPost fields before the search keeps such a field from hiding an active
    // field with the same code that comes later in the list.
    val loc =
        this.filterNot { it.formFieldMetadata.state == com.brivivio.zalratra.onboardingpresentation.components.forms.State.DisabledNoPost }
            .firstOrNull { it.formField.propertyCode == propertyCode }
    // Example: getPropertyValue<String>(FirstName) on an EditText gives its text, while
    // getPropertyValue<Boolean>(FirstName) gives null.
    return loc?.formField?.value as? T
}

/**
 * Character cap that maxChars applies to multiline EditText fields.
 */
private const val DEFAULT_LONG_TEXT_MAX_LENGTH = 8000

/**
 * Character cap that maxChars applies to single-line EditText fields.
 */
private const val DEFAULT_SHORT_TEXT_MAX_LENGTH = 40
