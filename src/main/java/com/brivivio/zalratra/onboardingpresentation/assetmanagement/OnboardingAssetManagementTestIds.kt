/*
 * Holds the identifiers that UI tests use to find parts of the onboarding asset management
 * screens. Most entries are fixed tags sharing one prefix. Three are text matchers: one built from
 * a literal label and two from string resources, so those two follow whatever the resources
 * contain. The two functions build a separate tag for each category or selection row by appending
 * a name.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.R

object OnboardingAssetManagementTestIds {
    val completeTaskButton = NativeTestId.Tag("onboarding_asset_management_complete_task_button")
    val continueButton = NativeTestId.Tag("onboarding_asset_management_continue_button")
    /**
     * Built from a literal label rather than a string resource, so it stays tied to that exact
     * wording.
     */
    val preferredEmailField: NativeTestId = NativeTestId.Text("Preferred Email", true)
    val startSelectionButton = NativeTestId.Tag("onboarding_asset_management_start_selection_button")
    val scrollableContainer = NativeTestId.Tag("onboarding_asset_management_scrollable_container")
    val selectionRequiredError: NativeTestId = NativeTestId.Text(R.string.onboarding_asset_management_inventory_selection_required)
    val shippingRequiredError: NativeTestId = NativeTestId.Text(R.string.onboarding_asset_management_shipping_address_required)
    val confirmSelectionButton = NativeTestId.Tag("onboarding_asset_management_confirm_selection_button")
    val shippingItem = NativeTestId.Tag("onboarding_asset_management_shipping_item")
    val viewSelectionsButton = NativeTestId.Tag("onboarding_asset_management_view_selections_button")
    val noSelectionRequiredContent = NativeTestId.Tag("onboarding_asset_management_no_selection_required_content")
    val noSelectionRequiredContinueButton = NativeTestId.Tag("onboarding_asset_management_no_selection_required_continue_button")
    val successBanner = NativeTestId.Tag("onboarding_asset_management_success_banner")
    val selectionScrollableContainer = NativeTestId.Tag("onboarding_asset_management_selection_scrollable_container")
    val completeTaskDialog = NativeTestId.Tag("onboarding_asset_management_complete_task_dialog")
    val completeTaskDialogButton = NativeTestId.Tag("onboarding_asset_management_complete_task_dialog_button")
    val confirmShippingButton = NativeTestId.Tag("onboarding_asset_management_confirm_shipping_button")
    /**
     * The name is appended unchanged, so two categories with the same name get the same tag; for
     * example "Laptop" yields onboarding_asset_management_inventory_category_item_Laptop.
     */
    fun inventoryCategoryItem(name: String) = NativeTestId.Tag("onboarding_asset_management_inventory_category_item_$name")
    fun inventorySelectionItem(name: String) = NativeTestId.Tag("onboarding_asset_management_inventory_selection_item_$name")
}
