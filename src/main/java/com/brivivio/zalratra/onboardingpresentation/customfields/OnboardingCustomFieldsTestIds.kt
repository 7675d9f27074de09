/*
 * Holds the identifiers UI tests use to find elements of the custom fields screen, each a
 * NativeTestId built from a tag string, from literal or resource text with format arguments, or
 * from a content description. Labels shared by a field and its error message live in private
 * constants, so both ids use the same text.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.R as OnboardingR
import com.brivivio.zalratra.onboardingpresentation.components.OnboardingComponentsTestIds

/**
 * Test ids for Scenes & Components of OnboardingCustomFields module
 */
object OnboardingCustomFieldsTestIds {
    val customFieldsContainer = NativeTestId.Tag("onboarding.custom_fields.container")
    /**
     * Built through getDropDownFieldTestId, so the tag becomes
     * "onboarding.custom_fields.dropdown_field_Mobile dropdown required".
     */
    val dropdownField: NativeTestId = getDropDownFieldTestId(label = DROPDOWN_FIELD_LABEL)
    val dropdownFieldOptional: NativeTestId = getDropDownFieldTestId(label = "OB Custom Field - Dropdown")
    val optionalDatePickerField = getDatePickerFieldTestId(OPTIONAL_DATE_PICKER_FIELD_LABEL)


    /**
     * Dropdown options are looked up by their visible label through the components module's
     * helper.
     */
    val lastOption = OnboardingComponentsTestIds.getDropDownPickerItem(label = "Last option")
    val option1 = OnboardingComponentsTestIds.getDropDownPickerItem(label = "First option")
    val option2 = OnboardingComponentsTestIds.getDropDownPickerItem(label = "Second option")
    val optionMoreWords2 =
        OnboardingComponentsTestIds.getDropDownPickerItem(label = "Option More words 2")

    val requiredDatePickerField = getDatePickerFieldTestId(REQUIRED_DATE_PICKER_FIELD_LABEL)
    /**
     * Matches the required-field error string formatted with the same label constant as the field;
     * the spread operator passes the array as varargs.
     */
    val requiredDatePickerFieldError: NativeTestId =
        NativeTestId.Text(OnboardingR.string.onboarding_form_field_required_error, formatArgs = *arrayOf(REQUIRED_DATE_PICKER_FIELD_LABEL))

    val customFieldDatePlaceholder: NativeTestId = NativeTestId.Text(R.string.components_input_date_placeholder)
    val customFieldSelectPlaceholder: NativeTestId = NativeTestId.Text(OnboardingR.string.onboarding_custom_fields_dropdown_select)

    val checkBoxField: NativeTestId = NativeTestId.Text("OB Custom Field - Checkbox")

    val errorBanner = NativeTestId.Tag("onboarding.custom_fields.error_banner")
    val dropdownFieldRequiredFieldError: NativeTestId =
        NativeTestId.Text(OnboardingR.string.onboarding_form_field_required_error, formatArgs = *arrayOf(DROPDOWN_FIELD_LABEL))

    val numberPicker = NativeTestId.Tag("onboarding.custom_fields.number_picker")
    /**
     * The stepper buttons are found by content description strings from the core presentation
     * resources rather than by tag.
     */
    val decreaseNumberPickerTestId: NativeTestId =
        NativeTestId.ContentDescription(R.string.components_input_number_stepper_decrease)
    val increaseNumberPickerTestId: NativeTestId =
        NativeTestId.ContentDescription(R.string.components_input_number_stepper_increase)

    val numberPickerBetweenLabel: NativeTestId =
        NativeTestId.Text("Mobile number picker between")

    val stringTextBoxField: NativeTestId = NativeTestId.Text(STRING_TEXT_BOX_FIELD_LABEL)
    val stringTextBoxRequiredFieldError: NativeTestId =
        NativeTestId.Text(OnboardingR.string.onboarding_form_field_required_error, formatArgs = *arrayOf(STRING_TEXT_BOX_FIELD_LABEL))
    /**
     * Uses arrayOf<Any> because the arguments mix a String label and an Int minimum length of 4.
     */
    val stringTextBoxMinLengthError: NativeTestId = NativeTestId.Text(
        OnboardingR.string.onboarding_custom_fields_min_length_validation_message,
        formatArgs = *arrayOf<Any>(
            STRING_TEXT_BOX_FIELD_LABEL,
            4
        )
    )

    val integerTextBoxField: NativeTestId = NativeTestId.Text("Mobile integer string")

    val decimalTextBoxField: NativeTestId = NativeTestId.Text(DECIMAL_TEXT_BOX_FIELD_LABEL)
    /**
     * The bounds 2.45 and 3.34 are passed as Strings, so the expected text is the message
     * formatted with exactly those characters.
     */
    val decimalTextBoxFieldOutOfRangeError: NativeTestId = NativeTestId.Text(
        OnboardingR.string.onboarding_custom_fields_between_exclusive_validation_message,
        formatArgs = *arrayOf(
            DECIMAL_TEXT_BOX_FIELD_LABEL,
            "2.45",
            "3.34"
        )
    )


    /**
     * Appends the label unchanged, spaces included, to the date picker tag prefix.
     */
    fun getDatePickerFieldTestId(label: String) =
        NativeTestId.Tag("onboarding.custom_fields.date_picker_$label")

    fun getDropDownFieldTestId(
        label: String,
    ) = NativeTestId.Tag("onboarding.custom_fields.dropdown_field_$label")

    /**
     * Being const, these are inlined at compile time, so the vals above can read them even though
     * they are declared later in the object.
     */
    private const val DROPDOWN_FIELD_LABEL = "Mobile dropdown required"
    private const val OPTIONAL_DATE_PICKER_FIELD_LABEL = "Mobile DatePicker optional"
    private const val REQUIRED_DATE_PICKER_FIELD_LABEL = "Mobile date required"
    private const val STRING_TEXT_BOX_FIELD_LABEL = "Mobile plain string"
    private const val DECIMAL_TEXT_BOX_FIELD_LABEL = "Mobile decimal"


}
