/*
 * Renders the shipping-address row of the asset management picker by turning the flags of a
 * ShippingAddressUiModel into the picker item's selection, enabled and error states, its content,
 * trailing icons and label. Clicks go straight to the caller's onClick.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.OnboardingAssetManagementTestIds
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.ShippingAddressUiModel

@Composable
fun ShippingItem(
    item: ShippingAddressUiModel,
    onClick: () -> Unit
) {
    // selected follows isConfirmed and hasError is the inverse of isValid. The trailing icons
    // stack, so an invalid, unconfirmed item shows the error icon followed by a chevron, while a
    // confirmed item shows a checkmark instead of the chevron.
    AssetManagementPickerItem(
        selected = item.isConfirmed,
        enabled = item.isEnabled,
        hasError = !item.isValid,
        leadingContent = {
            Icon(
                painter = painterResource(R.drawable.ic_deliver),
                contentDescription = null
            )
        },
        content = {
            if (!item.isConfirmed) {
                // Until the address is confirmed, only the confirm prompt shows, even if name or
                // address data is present.
                ConfirmShippingContent()
            } else {
                // Both values are nullable and are passed through unchanged; the composable below
                // decides what to show.
                ShippingAddressContent(item.fullName, item.formattedShippingAddress)
            }
        },
        trailingContent = {
            if (!item.isValid) ErrorIcon()
            if (item.isConfirmed) CheckmarkIcon(item.isEnabled) else ChevronIcon()
        },
        onClick = onClick,
        modifier = Modifier.testTag(OnboardingAssetManagementTestIds.shippingItem),
        label = if (!item.isValid) {
            // The label only appears for an invalid item and warns that a shipping address is
            // required.
            stringResource(R.string.onboarding_asset_management_shipping_address_required)
        } else {
            // Passing null means the item gets no label.
            null
        }
    )
}

@Composable
private fun ConfirmShippingContent() {
    Text(
        text = stringResource(R.string.onboarding_asset_management_confirm_shipping),
        style = legacySubtitle1ListItem
    )
}

@Composable
private fun ShippingAddressContent(fullName: String?, formattedShippingAddress: String?) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        horizontalAlignment = Alignment.Start
    ) {
        // A null name is skipped rather than shown as an empty line, so only the address text
        // remains.
        fullName?.let {
            Text(
                text = it,
                style = legacyBody1Bold
            )
        }
        // If both values are null, the column renders with no content.
        formattedShippingAddress?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}
