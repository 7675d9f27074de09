/*
 * Translates a form field's edit-text settings into Compose text-input options: keyboard type,
 * visual transformation, keyboard capitalization and a list of autofill hints. Each function is a
 * single `when` expression over its receiver with no `else` branch, and they share no state.
 * Adding a case to any of these types therefore needs a matching branch here, or the code will not
 * compile.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.brivivio.zalratra.corepresentation.utils.transformation.PhoneNumberTransformation
import com.brivivio.zalratra.corepresentation.utils.transformation.SsnNumberTransformation
import com.brivivio.zalratra.corepresentation.utils.transformation.ZipCodeTransformation
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

fun FormField.EditText.KeyboardType.getKeyboardType(): KeyboardType {
    return when (this) {
        FormField.EditText.KeyboardType.Text -> KeyboardType.Text
        FormField.EditText.KeyboardType.PhoneNumber -> KeyboardType.Phone
        FormField.EditText.KeyboardType.Number -> KeyboardType.Number
        FormField.EditText.KeyboardType.Email -> KeyboardType.Email
    }
}

/**
 * A visual transformation changes only how the text is displayed, not the stored value; None shows
 * the text exactly as typed.
 */
fun FormField.EditText.TextTransformation.getVisualTransformation(): VisualTransformation {
    return when (this) {
        FormField.EditText.TextTransformation.PhoneNumber -> PhoneNumberTransformation { }
        FormField.EditText.TextTransformation.Zip -> ZipCodeTransformation()
        FormField.EditText.TextTransformation.Ssn -> SsnNumberTransformation(true)
        FormField.EditText.TextTransformation.None -> VisualTransformation.None
    }
}

fun FormField.EditText.Capitalization.getKeyboardCapitalization(): KeyboardCapitalization {
    return when (this) {
        FormField.EditText.Capitalization.None -> KeyboardCapitalization.None
        // FirstCharacter has no separate Compose option here and shares Sentences with
        // EverySentence, so the two behave the same in the keyboard.
        FormField.EditText.Capitalization.FirstCharacter,
        FormField.EditText.Capitalization.EverySentence -> KeyboardCapitalization.Sentences
        FormField.EditText.Capitalization.EveryWord -> KeyboardCapitalization.Words
    }
}

/**
 * Returns a list because one field can match several autofill hints; None is the only case that
 * maps to no hints at all.
 */
fun FormField.EditText.Autofill.toAutofillType(): List<AutofillType> {
    return when (this) {
        FormField.EditText.Autofill.FirstName -> listOf(AutofillType.PersonFirstName)
        FormField.EditText.Autofill.LastName -> listOf(AutofillType.PersonLastName)
        FormField.EditText.Autofill.MiddleName -> listOf(AutofillType.PersonMiddleName)
        FormField.EditText.Autofill.Email -> listOf(AutofillType.EmailAddress)
        // A phone field offers three phone hint types, and Zip below offers two postal-code types.
        FormField.EditText.Autofill.PhoneNumber -> listOf(
            AutofillType.PhoneNumber,
            AutofillType.PhoneNumberDevice,
            AutofillType.PhoneNumberNational
        )
        FormField.EditText.Autofill.Address1 -> listOf(AutofillType.AddressStreet)
        FormField.EditText.Autofill.Address2 -> listOf(AutofillType.AddressAuxiliaryDetails)
        FormField.EditText.Autofill.City -> listOf(AutofillType.AddressLocality)
        // State and County both map to AddressRegion, so autofill gives them the same hint.
        FormField.EditText.Autofill.State,
        FormField.EditText.Autofill.County -> listOf(AutofillType.AddressRegion)
        FormField.EditText.Autofill.Zip -> listOf(
            AutofillType.PostalCode,
            AutofillType.PostalCodeExtended
        )
        FormField.EditText.Autofill.Country -> listOf(AutofillType.AddressCountry)
        FormField.EditText.Autofill.None -> listOf()
    }
}
