package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import android.content.Context
import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.domain.FormFieldStaticOptions
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

/**
 * Builds the shipping form from the given address alone. No repository or network call is made, so
 * building it cannot fail.
 */
internal class GetShippingFormUseCaseImpl(
    private val context: Context
) : ShippingFormUseCase {

    /**
     * A null address leaves every prefilled value as an empty string. Each field's secondaryLabel
     * and initialValue read the same address property. Address2 is the only optional field. State
     * is a Dropdown, so its isChecked is null rather than false.
     */
    override fun invoke(
        taskStatus: TaskStatus,
        shipppingAddress: Address?,
    ): Result<FormFieldViewModel.FormFieldData> {
        // The DisplayText entries carry PropertyCode.Unknown and a null value, unlike the input
        // fields, which each map to a real property code. Their position in this list is their
        // only tie to the fields that follow them.
        val formFields = listOf(FormField.DisplayText(
            propertyName = PropertyCode.Instructions.toString(),
            propertyValue = null,
            required = true,
            label = context.getString(R.string.onboarding_asset_management_shipping_email_instructions),
            propertyCode = FormField.PropertyCode.Unknown
        ),
            FormField.EditText(
                propertyName = PropertyCode.Email.toString(),
                propertyValue = null,
                required = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_preferred_email),
                secondaryLabel = shipppingAddress?.email ?: "",
                propertyCode = FormField.PropertyCode.Email,
                isChecked = false,
                initialValue = shipppingAddress?.email ?: ""
            ),
            FormField.DisplayText(
                propertyName = PropertyCode.AddressInstructions.toString(),
                propertyValue = null,
                required = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_verify_address),
                propertyCode = FormField.PropertyCode.Unknown
            ),
            FormField.EditText(
                propertyName = PropertyCode.Address1.toString(),
                propertyValue = null,
                required = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_address_1),
                secondaryLabel = shipppingAddress?.address1 ?: "",
                propertyCode = FormField.PropertyCode.Address1,
                isChecked = false,
                initialValue = shipppingAddress?.address1 ?: ""
            ),
            FormField.EditText(
                propertyName = PropertyCode.Address2.toString(),
                propertyValue = null,
                required = false,
                label = context.getString(R.string.onboarding_asset_management_shipping_address_2),
                secondaryLabel = shipppingAddress?.address2 ?: "",
                propertyCode = FormField.PropertyCode.Address2,
                isChecked = false,
                initialValue = shipppingAddress?.address2 ?: ""
            ),
            FormField.EditText(
                propertyName = PropertyCode.City.toString(),
                propertyValue = null,
                required = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_city),
                secondaryLabel = shipppingAddress?.city ?: "",
                propertyCode = FormField.PropertyCode.City,
                isChecked = false,
                initialValue = shipppingAddress?.city ?: ""
            ),
            FormField.Dropdown(
                propertyName = PropertyCode.State.toString(),
                propertyValue = null,
                required = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_state),
                secondaryLabel = shipppingAddress?.state ?: "",
                propertyCode = FormField.PropertyCode.State,
                options = FormFieldStaticOptions.getOptions("State"),
                isChecked = null,
                initialValue = shipppingAddress?.state ?: ""
            ),
            FormField.EditText(
                propertyName = PropertyCode.Zip.toString(),
                propertyValue = null,
                required = true,
                label = context.getString(R.string.onboarding_asset_management_shipping_zip),
                secondaryLabel = shipppingAddress?.postalCode ?: "",
                propertyCode = FormField.PropertyCode.Zip,
                isChecked = false,
                initialValue = shipppingAddress?.postalCode ?: ""
            ))

        // This is always a success. pagerText stays null, and taskStatus is passed through
        // unchanged.
        return Result.success(
            FormFieldViewModel.FormFieldData(
                formFields = formFields,
                pagerText = null,
                status = taskStatus
            )
        )
    }

}
