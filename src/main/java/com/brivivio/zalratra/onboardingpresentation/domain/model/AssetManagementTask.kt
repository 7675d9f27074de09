package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingdata.models.data.Address

/**
 * The asset management task: who receives the equipment, the categories to choose from and the
 * address to ship to. The address has no id until one is selected or saved.
 */
data class AssetManagementTask(
    val status: TaskStatus,
    val instructions: String?,
    val employeeName: String?,
    val employeePosition: String?,
    val inventoryCategories: List<InventoryCategory>,
    val shippingAddress: Address?,
)
