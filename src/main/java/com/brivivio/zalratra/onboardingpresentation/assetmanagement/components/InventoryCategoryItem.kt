/*
 * Draws one inventory category as a row in the asset management picker by feeding its model into
 * the shared picker item. The public composable takes the error label, test tag and trailing icons
 * from the model's validity, selection and enabled flags. It leaves the text to a private
 * composable that stacks the title, an optional tag and the subtitle. A click passes back the same
 * model instance the row was built from.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.OnboardingAssetManagementTestIds
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel

@Composable
fun InventoryCategoryItem(
    item: InventoryCategoryUiModel,
    onClick: (InventoryCategoryUiModel) -> Unit,
) {
    // Keyed on item and onClick, so the lambda passed down keeps the same identity across
    // recompositions until either input changes; it binds the current item so the caller gets the
    // model rather than a bare click.
    val onClickCallback = remember(item, onClick) { { onClick(item) } }
    // An invalid item gets the required-selection message as its label; a valid one passes null,
    // so no label text is supplied.
    val error =
        if (!item.isValid) {
            stringResource(R.string.onboarding_asset_management_inventory_selection_required)
        } else {
            null
        }

    // The test tag includes item.name, so UI tests can find each category row by its name.
    AssetManagementPickerItem(
        modifier = Modifier.testTag(OnboardingAssetManagementTestIds.inventoryCategoryItem(item.name)),
        leadingContent = { InventoryIcon() },
        onClick = onClickCallback,
        label = error,
        selected = item.isSelected,
        enabled = item.isEnabled,
        hasError = !item.isValid,
        content = { InventoryCategoryContent(item.isOptional, item.title, item.subtitle.asString()) },
        trailingContent = {
            if (!item.isValid) {
                // Added before the chevron or checkmark rather than replacing it, so an invalid
                // row shows two trailing icons.
                ErrorIcon()
            }

            if (item.isSelected) {
                // The checked state follows isEnabled, so a row that is selected but disabled is
                // drawn with checked = false.
                CheckmarkIcon(checked = item.isEnabled)
            } else {
                ChevronIcon()
            }
        },
    )
}

@Composable
private fun InventoryCategoryContent(
    isOptional: Boolean,
    title: String,
    subtitle: String,
) {
    Column(verticalArrangement = Arrangement.spacedBy(spacing.space_xs)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                modifier = Modifier.weight(1f, fill = false),
                color = legacyTextLight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption,
            )
            if (isOptional) {
                PctyTag(
                    title = stringResource(R.string.onboarding_asset_management_optional),
                    type = PctyTagType.NeutralMedium,
                    modifier = Modifier.padding(start = spacing.space_xs),
                )
            }
        }
        Text(
            text = subtitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = legacySubtitle1ListItem,
        )
    }
}
