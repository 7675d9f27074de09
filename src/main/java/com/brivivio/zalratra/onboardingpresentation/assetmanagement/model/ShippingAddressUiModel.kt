/*
 * Holds an optional shipping address with its selection state and derives, at construction, a
 * confirmation flag, a display name, multi-line address text and selected, enabled and valid
 * flags.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.model

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.onboardingdata.models.data.Address

@Stable
data class ShippingAddressUiModel(
    val address: Address?,
    val selectionState: SelectionState
) {
    val isConfirmed: Boolean = address?.id.isNotNull()
    val fullName: String? = address?.fullName
    /**
     * Null without an address, otherwise the email, the first line, the second line only when not
     * blank, then "city, state postalCode", each separated by a newline.
     */
    val formattedShippingAddress = address?.let {
        buildString {
            append(address.email)
            append('\n')
            append(address.address1)
            append('\n')
            if (!address.address2.isNullOrBlank()) {
                append(address.address2)
                append('\n')
            }
            append("${address.city}, ${address.state} ${address.postalCode}")
        }
    }

    val isSelected = selectionState is SelectionState.Selected

    val isEnabled = when (selectionState) {
        // Default and Error are always enabled, while Selected carries its own flag.
        SelectionState.Default, SelectionState.Error -> true
        is SelectionState.Selected -> selectionState.isEnabled
    }

    /**
     * Only Error is invalid, so an untouched Default state still counts as valid.
     */
    val isValid = selectionState !is SelectionState.Error

    sealed interface SelectionState {
        data object Default : SelectionState
        data object Error : SelectionState

        @Stable
        data class Selected(val isEnabled: Boolean) : SelectionState
    }
}
