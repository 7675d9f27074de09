/*
 * Saves the asset-management choices for the signed-in person and company, then marks the task
 * Completed. Data flows from the session lookup and the address checks into one save request built
 * from the categories. The status update runs only after the save succeeds. Failures from either
 * remote step are passed through mapToDomainError, while the early validation failures are
 * returned unmapped.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingdata.models.data.InventorySelectionState
import com.brivivio.zalratra.onboardingdata.models.dto.AssetManagementSaveRequestDto
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.InventoryCategory
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toEligibleCategoryDto
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toSelectionModelDto
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

/**
 * Saves the selected inventory items and shipping details for asset management, then marks the task as completed
 */
class SaveAssetManagementUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val updateTaskStatusUseCase: UpdateTaskStatusUseCase
) {
    suspend operator fun invoke(
        taskId: String,
        inventoryCategories: List<InventoryCategory>,
        shippingAddress: Address
    ): Result<Unit> {
        // Without a session, the call fails before any repository call is made.
        val session = getUserSessionUseCase()
            ?: return Result.failure(UserSessionNotFoundException())
        val personId = session.personId
        val companyCode = session.companyCode
        // An address lacking an id or an email fails with a plain IllegalArgumentException, which
        // skips the domain-error mapping at the end.
        val shippingAddressId =
            shippingAddress.id ?: return Result.failure(IllegalArgumentException())
        val email = shippingAddress.email ?: return Result.failure(IllegalArgumentException())
        // Only categories whose state is Selected and that hold a non-null item produce a
        // selection model. For example, three categories with one selection give one device.
        val devices = inventoryCategories.mapNotNull { category ->
            (category.selectionState as? InventorySelectionState.Selected)?.selectedItem?.toSelectionModelDto()
        }
        // Every category is listed as eligible, selected or not, so the three-category example
        // sends three eligible categories next to one selection model.
        val eligibleCategories = inventoryCategories.map { it.toEligibleCategoryDto() }
        val assetManagementDto = AssetManagementSaveRequestDto(
            addressId = shippingAddressId,
            preferredEmail = email,
            eligibleCategories = eligibleCategories,
            selectionModels = devices
        )
        return onboardingRepository.saveAssetManagement(
            personId = personId,
            companyId = companyCode,
            taskId = taskId,
            saveData = assetManagementDto
        ).mapCatching {
            // This runs only when the save succeeded. getOrThrow turns a status-update failure
            // into an exception that mapCatching captures, so the result can fail even though the
            // save already went through.
            updateTaskStatusUseCase(taskId = taskId, taskStatus = TaskStatus.Completed).getOrThrow()
        }.let { result ->
            // Failures are reported as domain errors
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }
    }
}
