/*
 * Renders the inventory selection screen's Content in a preview with fixed sample data. A
 * reflection proxy stands in for InventorySelectionScreenContract, so click callbacks need no
 * ViewModel. The UiState is built by hand from a two-item laptop category. Nothing here touches
 * navigation or analytics.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.onboardingdata.models.data.InventoryItem
import com.brivivio.zalratra.onboardingdata.models.data.InventorySelectionState
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel
import java.lang.reflect.Proxy

@Composable
private fun InventorySelectionScreenPreview() {
    // Stub contract whose calls are handled by the preview invocation handler
    val contract = Proxy.newProxyInstance(
        InventorySelectionScreenContract::class.java.classLoader,
        arrayOf(InventorySelectionScreenContract::class.java),
        ContractPreviewInvocationHandler(InventorySelectionScreenContract::class.java)
    ) as InventorySelectionScreenContract

    // The preview shows the Default selection state rather than a Selected or OptedOut one.
    val selectionState = InventorySelectionState.Default
    // Both items share category id 1234 but have distinct ids (1234 and 12345), which matches
    // itemCount = 2 below.
    val inventoryItems = listOf(
        InventoryItem(
            category = InventoryItem.Category(
                severalSolutionsId = "1234",
                name = "Laptop"
            ),
            manufacturerDescription = "Manufacture: Apple",
            description = "2024 16\" Macbook Pro",
            severalSolutionsId = "1234"
        ),
        InventoryItem(
            category = InventoryItem.Category(
                severalSolutionsId = "1234",
                name = "Laptop"
            ),
            description = "Lenovo Thinkpad",
            severalSolutionsId = "12345",
            manufacturerDescription = "Manufacture: Lenovo"
        )
    )
    // Built directly rather than through InventorySelectionViewModel, which would need a
    // SavedStateHandle and an analytics use case.
    val uiState = InventorySelectionViewModel.UiState(
        category = InventoryCategoryUiModel(
            severalSolutionsId = "1234",
            name = "Laptop",
            itemCount = 2,
            optOutEnabled = true,
            items = inventoryItems,
            selectionState = selectionState
        )
    )

    Content(contract, uiState)
}
