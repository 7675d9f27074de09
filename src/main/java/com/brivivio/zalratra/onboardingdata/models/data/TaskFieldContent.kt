/*
 * Defines the closed set of content shapes a task field can carry. Because the interface is
 * sealed, a when over TaskFieldContent can be exhaustive, and getValueForFieldId picks fields by
 * these subtypes.
 */
package com.brivivio.zalratra.onboardingdata.models.data

sealed interface TaskFieldContent {
    data class SimpleStringValue(
        val value: String,
        val defaultValue: String,
    ) : TaskFieldContent

    data class Checkbox(
        val value: Boolean,
        val defaultValue: Boolean,
    ) : TaskFieldContent

    data class DocumentSeen(
        val value: Boolean,
    ) : TaskFieldContent

    data class MultiSelect(
        val ids: List<String>,
    ) : TaskFieldContent

    data class InventorySelection(
        val categoryId: String,
        val modelId: String,
    ) : TaskFieldContent

    /**
     * School does not implement TaskFieldContent, so it serves as a list element inside Education
     * rather than as field content itself.
     */
    data class School(
        val id: Int,
        val name: String,
        val description: String?,
        val year: Int?,
    )

    data class Education(
        val schools: List<School>,
    ) : TaskFieldContent

    data class FileUpload(
        val fileGuid: String,
        val fileName: String,
    ) : TaskFieldContent

    data class Interests(
        val ids: List<Int>,
    ) : TaskFieldContent

    data class ShippingAddress(
        val address: Address,
    ) : TaskFieldContent

}
