/*
 * Converts asset-management task DTOs, together with any saved draft field values, into the domain
 * AssetManagementTask, and converts domain inventory items and categories back into selection
 * DTOs. The main mapper works out the task status first. For a completed task it rebuilds
 * categories from the recorded eligible categories and selection models, with every selection
 * locked. For any other task it builds them from visible categories and their models, picking an
 * initial selection from a single required model, a draft value, or Default. mapAddress then
 * merges the address sources field by field.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingdata.models.data.InventoryItem
import com.brivivio.zalratra.onboardingdata.models.data.InventorySelectionState
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.dto.AddressDto
import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementDto
import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.InventoryCategoryDto
import com.brivivio.zalratra.onboardingdata.models.dto.InventoryModelDto
import com.brivivio.zalratra.onboardingdata.models.dto.InventorySelectionDto
import com.brivivio.zalratra.onboardingpresentation.domain.model.AssetManagementTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.InventoryCategory
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus

/**
 * draftValues are matched by fieldId: an inventory category id for selections, or
 * "shippingAddress" for the address. An entry whose content has a different type is ignored.
 */
fun AssetManagementTaskDto.toDomain(
    draftValues: List<TaskField<*>>,
): AssetManagementTask {
    // This status decides which of the two category-building branches below runs.
    val taskStatus = assetManagement.eventTask.toTaskStatus()

    // Map inventory categories if completed, otherwise map inventory models
    val inventoryCategories = when {
        // Only eligible categories that also appear in inventoryCategories are kept, and unmatched
        // ones are dropped. A null inventorySelections yields an empty list. Item lists stay empty
        // in this branch.
        taskStatus == TaskStatus.Completed -> inventorySelections?.eligibleCategories?.mapNotNull { eligibleCategory ->
            val inventoryCategory =
                inventoryCategories.firstOrNull { it.inventoryCategoryId == eligibleCategory.inventoryCategoryId }
                    ?: return@mapNotNull null

            // The first selection model with this category id becomes the chosen item, labelled
            // with the category DTO's name.
            val inventoryItem =
                inventorySelections?.selectionModels?.firstOrNull { it.inventoryCategoryId == inventoryCategory.inventoryCategoryId }
                    ?.toDomain(inventoryCategory.name)

            // When no selection model matches, the category is shown as OptedOut. Both outcomes
            // are disabled, so a completed choice cannot be edited.
            eligibleCategory.toDomain(
                inventoryCategory,
                inventoryItems = emptyList(),
                selectionState = inventoryItem?.let {
                    // isEnabled is false for saved or automatic picks and true only for
                    // picks restored from a draft.
                    InventorySelectionState.Selected(
                        it,
                        isEnabled = false,
                    )
                }
                    ?: InventorySelectionState.OptedOut(isEnabled = false),
            )
        } ?: emptyList()

        else -> inventoryCategories.mapNotNull map@{ inventoryCategory ->
            if (!inventoryCategory.onboardingConfiguration.isVisible) return@map null

            // Items are all models whose category id equals this category's id. A category that
            // has no models is dropped, but only after the draft lookup.
            val inventoryItems =
                inventoryModels.filter { it.category.inventoryCategoryId == inventoryCategory.inventoryCategoryId }
                    .map { it.toDomain() }

            // The safe cast leaves the result null when no matching draft exists.
            val draftSelection = draftValues.firstOrNull {
                it.fieldId == inventoryCategory.inventoryCategoryId &&
                    it.taskFieldContent is TaskFieldContent.InventorySelection
            }?.taskFieldContent as TaskFieldContent.InventorySelection?

            if (inventoryItems.isEmpty()) return@map null
            // The priority runs as follows. A lone model in a required category is auto-selected
            // and locked, even over a draft. Otherwise a draft restores its selection, and
            // otherwise the state is Default. For example, one model M in a non-optional category
            // gives Selected(M, isEnabled = false).
            val state = when {
                inventoryItems.size == 1 && !inventoryCategory.isOptional -> InventorySelectionState.Selected(
                    inventoryItems.first(),
                    isEnabled = false,
                )

                // An optional category with a single model skips the first case and reaches the
                // draft or Default.
                draftSelection != null -> draftSelection.toSelectionState(inventoryItems)
                else -> InventorySelectionState.Default
            }

            inventoryCategory.toDomain(
                inventoryItems = inventoryItems,
                selectionState = state,
            )
        }
    }

    // Only a draft field with id "shippingAddress" holding ShippingAddress content counts.
    // Otherwise the draft address is null and mapAddress uses the stored sources.
    val shippingAddress = (draftValues.firstOrNull {
        it.fieldId == "shippingAddress" && it.taskFieldContent is TaskFieldContent.ShippingAddress
    }?.taskFieldContent as TaskFieldContent.ShippingAddress?)?.address

    // The arguments are positional, so their order must follow the AssetManagementTask
    // constructor.
    return AssetManagementTask(
        taskStatus,
        assetManagement.eventTask.taskInstructions,
        assetManagement.taskContent.fullName,
        assetManagement.taskContent.title,
        inventoryCategories,
        mapAddress(
            address = address,
            completeData = inventorySelections,
            taskContent = assetManagement.taskContent,
            draftValue = shippingAddress,
        ),
    )
}

/**
 * Restored draft states stay enabled so the user can still change them.
 */
private fun TaskFieldContent.InventorySelection.toSelectionState(
    inventoryItems: List<InventoryItem>,
): InventorySelectionState {
    return when {
        // The reserved modelId "opted-out" restores an opt-out.
        modelId == "opted-out" -> InventorySelectionState.OptedOut(isEnabled = true)
        else -> {
            // Any other id is restored only if that model is still among the current items.
            // Otherwise the state falls back to Default, so a draft pointing at a model no longer
            // offered resets.
            val item = inventoryItems.firstOrNull { it.modelId == modelId }
            if (item != null) {
                InventorySelectionState.Selected(item, isEnabled = true)
            } else {
                InventorySelectionState.Default
            }
        }
    }
}

/**
 * The quantity comes from maxQuantityPerEmp in the category's onboarding configuration.
 */
fun InventoryCategoryDto.toDomain(
    inventoryItems: List<InventoryItem>,
    selectionState: InventorySelectionState,
) = InventoryCategory(
    id = inventoryCategoryId,
    name = name,
    isOptional = isOptional,
    quantity = onboardingConfiguration.maxQuantityPerEmp,
    inventoryItems = inventoryItems,
    selectionState = selectionState,
)

/**
 * The name comes from the eligible category, while the optional flag and quantity come from the
 * matched category DTO.
 */
fun InventorySelectionDto.EligibleCategoryDto.toDomain(
    inventoryCategory: InventoryCategoryDto,
    inventoryItems: List<InventoryItem>,
    selectionState: InventorySelectionState,
) = InventoryCategory(
    id = inventoryCategoryId,
    name = categoryName,
    isOptional = inventoryCategory.isOptional,
    quantity = inventoryCategory.onboardingConfiguration.maxQuantityPerEmp,
    inventoryItems = inventoryItems,
    selectionState = selectionState,
)

/**
 * The caller supplies the category name.
 */
fun InventorySelectionDto.SelectionModelDto.toDomain(
    inventoryCategoryName: String,
) = InventoryItem(
    category = InventoryItem.Category(
        inventoryCategoryId = inventoryCategoryId,
        name = inventoryCategoryName,
    ),
    description = modelDescription,
    name = modelName,
    modelId = inventoryModelId,
)

fun InventoryItem.toSelectionModelDto() = InventorySelectionDto.SelectionModelDto(
    inventoryCategoryId = category.inventoryCategoryId,
    inventoryModelId = modelId,
    modelDescription = description,
    modelName = name,
)

/**
 * Only the name and id are kept; the items and selection state are dropped.
 */
fun InventoryCategory.toEligibleCategoryDto() = InventorySelectionDto.EligibleCategoryDto(
    categoryName = name,
    inventoryCategoryId = id,
)

fun InventoryModelDto.toDomain() = InventoryItem(
    category = category.toDomain(),
    description = description,
    modelId = modelId,
    name = name,
)

fun InventoryModelDto.CategoryDto.toDomain() = InventoryItem.Category(
    inventoryCategoryId = inventoryCategoryId,
    name = name,
)

/**
 * Each field takes the first non-null source. For the name and address lines the draft comes
 * first, then the stored address, then the task content. The email prefers completeData's
 * preferredEmail over the draft, and the id never comes from the task content. For example, a
 * draft with a null city and a stored address whose city is set yields the stored city.
 */
fun mapAddress(
    address: AddressDto?,
    completeData: InventorySelectionDto?,
    taskContent: AssetManagementDto.TaskContentDto?,
    draftValue: Address?,
) = Address(
    fullName = draftValue?.fullName ?: taskContent?.fullName,
    email = completeData?.preferredEmail ?: draftValue?.email ?: taskContent?.personalEmailAddress,
    address1 = draftValue?.address1 ?: address?.address1 ?: taskContent?.address1,
    address2 = draftValue?.address2 ?: address?.address2 ?: taskContent?.address2,
    city = draftValue?.city ?: address?.city ?: taskContent?.city,
    postalCode = draftValue?.postalCode ?: address?.postalCode ?: taskContent?.zip,
    state = draftValue?.state ?: address?.state ?: taskContent?.state,
    id = completeData?.addressId ?: draftValue?.id,
)
