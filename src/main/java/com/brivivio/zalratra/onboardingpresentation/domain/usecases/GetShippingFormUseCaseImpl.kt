package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import android.content.Context
import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.domain.FormFieldStaticOptions
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

/**
 * The Context is used only to look up label strings. Each field's id is the toString() of a
 * PropertyCode entry, while propertyCode takes the matching FormField.PropertyCode value. Every
 * entry sets contentPropertyValuesId to null, every EditText is single line, and the Dropdown has
 * no tooltip. For example, an address whose city is "Austin" and whose address2 is null yields a
 * City field with value and defaultValue "Austin", and an Address2 field with both set to "". The
 * State options are fetched with the key "State".
 */
internal class GetShippingFormUseCaseImpl(
    private val context: Context
) : ShippingFormUseCase {

    /**
     * A null address leaves every prefilled value as an empty string. Each field's value and
     * defaultValue read the same address property. Address2 is the only optional field. State is
     * a Dropdown of the fixed state options.
     */
    override fun invoke(
        taskStatus: TaskStatus,
        shipppingAddress: Address?,
    ): Result<FormFieldViewModel.FormFieldData> {
        // The DisplayText entries carry PropertyCode.Unknown, unlike the input
        // fields, which each map to a real property code. Their position in this list is their
        // only tie to the fields that follow them.
        val formFields = listOf(FormField.DisplayText(
            id = PropertyCode.Instructions.toString(),
            contentPropertyValuesId = null,
            isRequired = true,
            label = context.getString(R.string.onboarding_asset_management_shipping_email_instructions),
            propertyCode = FormField.PropertyCode.Unknown
        ),
            FormField.EditText(
                id = PropertyCode.Email.toString(),
                contentPropertyValuesId = null,
                isRequired = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_preferred_email),
                value = shipppingAddress?.email ?: "",
                propertyCode = FormField.PropertyCode.Email,
                multiline = false,
                defaultValue = shipppingAddress?.email ?: ""
            ),
            FormField.DisplayText(
                id = PropertyCode.AddressInstructions.toString(),
                contentPropertyValuesId = null,
                isRequired = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_verify_address),
                propertyCode = FormField.PropertyCode.Unknown
            ),
            FormField.EditText(
                id = PropertyCode.Address1.toString(),
                contentPropertyValuesId = null,
                isRequired = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_address_1),
                value = shipppingAddress?.address1 ?: "",
                propertyCode = FormField.PropertyCode.Address1,
                multiline = false,
                defaultValue = shipppingAddress?.address1 ?: ""
            ),
            FormField.EditText(
                id = PropertyCode.Address2.toString(),
                contentPropertyValuesId = null,
                isRequired = false,
                label = context.getString(R.string.onboarding_asset_management_shipping_address_2),
                value = shipppingAddress?.address2 ?: "",
                propertyCode = FormField.PropertyCode.Address2,
                multiline = false,
                defaultValue = shipppingAddress?.address2 ?: ""
            ),
            FormField.EditText(
                id = PropertyCode.City.toString(),
                contentPropertyValuesId = null,
                isRequired = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_city),
                value = shipppingAddress?.city ?: "",
                propertyCode = FormField.PropertyCode.City,
                multiline = false,
                defaultValue = shipppingAddress?.city ?: ""
            ),
            FormField.Dropdown(
                id = PropertyCode.State.toString(),
                contentPropertyValuesId = null,
                isRequired = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_state),
                value = shipppingAddress?.state ?: "",
                propertyCode = FormField.PropertyCode.State,
                options = FormFieldStaticOptions.getOptions("State"),
                tooltip = null,
                defaultValue = shipppingAddress?.state ?: ""
            ),
            FormField.EditText(
                id = PropertyCode.Zip.toString(),
                contentPropertyValuesId = null,
                isRequired = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_zip),
                value = shipppingAddress?.postalCode ?: "",
                propertyCode = FormField.PropertyCode.Zip,
                multiline = false,
                defaultValue = shipppingAddress?.postalCode ?: ""
            ))

        // This is always a success. instructionalText stays null, and taskStatus is passed
        // through unchanged.
        return Result.success(
            FormFieldViewModel.FormFieldData(
                fields = formFields,
                instructionalText = null,
                taskStatus = taskStatus
            )
        )
    }

}
