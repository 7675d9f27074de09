/*
 * Gathers the test tags for the personal information form in one object, each built by passing one
 * label string to a helper picked by the kind of control. FormsTestIds covers text fields,
 * dropdowns, the date and SSN inputs, checkboxes and the multi-select field.
 * OnboardingComponentsTestIds covers add-item buttons, picker entries and selected chips. The
 * object adds no logic of its own, and no value depends on another, so declaration order carries
 * no meaning.
 */
package com.brivivio.zalratra.onboardingpresentation.personalinfo

import com.brivivio.zalratra.onboardingpresentation.components.OnboardingComponentsTestIds
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormsTestIds

/**
 * Every value is computed once, when the object is first accessed, and then reused.
 */
public object PersonalInfoTestIds {
  public val firstNameField = FormsTestIds.getEditTextTestId("First Name")

  public val lastNameField = FormsTestIds.getEditTextTestId("Last Name")

  public val preferredFirstNameField = FormsTestIds.getEditTextTestId("Preferred First Name")

  public val priorLastNameField = FormsTestIds.getEditTextTestId("Prior Last Name")

  public val middleNameField = FormsTestIds.getEditTextTestId("Middle Name")

  public val address1Field = FormsTestIds.getEditTextTestId("Address 1")

  public val address2Field = FormsTestIds.getEditTextTestId("Address 2")

  public val cityField = FormsTestIds.getEditTextTestId("City")

  /**
   * The control kind follows the helper call rather than the Field suffix: this uses the dropdown
   * helper, as do maritalStatusField and ethnicRacialIdentityField.
   */
  public val stateField = FormsTestIds.getDropdownTestId("State")

  public val zipField = FormsTestIds.getEditTextTestId("Zip")

  public val countryDropdown = FormsTestIds.getDropdownTestId("Country")

  public val countyProvinceField = FormsTestIds.getEditTextTestId("County/Province")

  public val homePhoneField = FormsTestIds.getEditTextTestId("Home Phone")

  public val mobilePhoneField = FormsTestIds.getEditTextTestId("Mobile Phone")

  public val personalEmailAddressField = FormsTestIds.getEditTextTestId("Personal Email Address")

  public val suffixDropdown = FormsTestIds.getDropdownTestId("Suffix")

  /**
   * Birth date and SSN each have their own input helper rather than the edit-text one.
   */
  public val birthDateField = FormsTestIds.getDateInputTestId("Birth Date")

  public val ssnField = FormsTestIds.getSSNInputTestId("SSN")

  public val longTextBoxNameField = FormsTestIds.getEditTextTestId("Long text")

  public val checkboxQuestionCheckbox = FormsTestIds.getCheckboxTestId("Checkbox")

  public val shortTextBoxNameField = FormsTestIds.getEditTextTestId("Short text")

  public val salutationField = FormsTestIds.getEditTextTestId("Salutation")

  public val maritalStatusField = FormsTestIds.getDropdownTestId("Marital Status")

  public val genderLegalDropdown = FormsTestIds.getDropdownTestId("Gender (Legal)")

  /**
   * Question-style dropdowns pass the whole question text as their label, question mark included.
   */
  public val identifyByThisGenderDropdown = FormsTestIds.getDropdownTestId("Do you identify by this gender?")

  public val genderIdentityDropdown = FormsTestIds.getDropdownTestId("What is your Gender Identity?")

  public val pronounsDropdown = FormsTestIds.getDropdownTestId("What are your pronouns?")

  public val displayPronounsToCoworkersCheckbox = FormsTestIds.getCheckboxTestId("Display pronouns to co-workers")

  public val sexualOrientationDropdown = FormsTestIds.getDropdownTestId("What is your Sexual Orientation?")

  public val sexualOrientationDescriptionField = FormsTestIds.getEditTextTestId("Sexual Orientation Description")

  public val ethnicityRaceDropdown = FormsTestIds.getDropdownTestId("Ethnicity/Race (Legal)")

  public val ethnicRacialIdentityField = FormsTestIds.getDropdownTestId("Ethnic/Racial Identity")

  public val haveDisabilityDropdown = FormsTestIds.getDropdownTestId("Do you have a disability?")

  /**
   * This is the only value built with the multi-select helper; its entries and chips come from
   * OnboardingComponentsTestIds instead.
   */
  public val disabilityClassificationField = FormsTestIds.getMultiSelectTestId("Disability Classification")

  /**
   * Add-item buttons take the full button text, Add plus the field label, not the field label
   * alone.
   */
  public val addDisabilityClassificationButton = OnboardingComponentsTestIds.getAddItemButton("Add Disability Classification")

  public val addRacialIdentityButton = OnboardingComponentsTestIds.getAddItemButton("Add Ethnic/Racial Identity")

  /**
   * Picker entries pass only the option text, with no reference to the field they belong to.
   */
  public val auditoryDisabilityOption = OnboardingComponentsTestIds.getMultiSelectPickerItem("Auditory")

  public val cognitiveDisabilityOption = OnboardingComponentsTestIds.getMultiSelectPickerItem("Cognitive, learning, and neurological")

  public val physicalDisabilityOption = OnboardingComponentsTestIds.getMultiSelectPickerItem("Physical")

  public val speechDisabilityOption = OnboardingComponentsTestIds.getMultiSelectPickerItem("Speech")

  public val visionDisabilityOption = OnboardingComponentsTestIds.getMultiSelectPickerItem("Vision")

  /**
   * The chip reuses the option text of the matching picker entry, Physical here, but is built
   * through getMultiSelectChip rather than the picker-item helper.
   */
  public val physicalDisabilitySelectedChip = OnboardingComponentsTestIds.getMultiSelectChip("Physical")

  public val visionDisabilitySelectedChip = OnboardingComponentsTestIds.getMultiSelectChip("Vision")

  public val disabilityDescriptionField = FormsTestIds.getEditTextTestId("Disability Description")

  public val areYouVeteranDropdown = FormsTestIds.getDropdownTestId("Are you a Veteran?")

  public val veteranNotesField = FormsTestIds.getEditTextTestId("Veteran Notes")

  /**
   * Ethnic and racial identity options use the same multi-select picker helper as the disability
   * options.
   */
  public val africanAmericanIdentityOption = OnboardingComponentsTestIds.getMultiSelectPickerItem("African American")

  public val ecuadorianIdentityOption = OnboardingComponentsTestIds.getMultiSelectPickerItem("Ecuadorian")

  public val nativeVillageIdentityOption = OnboardingComponentsTestIds.getMultiSelectPickerItem("Native Village of Barrow Inupiat Traditional Government")

  public val salvadoranIdentityOption = OnboardingComponentsTestIds.getMultiSelectPickerItem("Salvadoran")

  public val salvadoranIdentitySelectedChip = OnboardingComponentsTestIds.getMultiSelectChip("Salvadoran")

  public val africanAmericanSelectedChip = OnboardingComponentsTestIds.getMultiSelectChip("African American")

  /**
   * Unlike every other option in this object, this one goes through getDropDownPickerItem rather
   * than getMultiSelectPickerItem.
   */
  public val agenderIdentityOption = OnboardingComponentsTestIds.getDropDownPickerItem("Agender")
}
