/*
 * Models a catalog item as a tree: the item holds groups, and each group holds a list of steps and
 * states who takes part through a closed set of participant kinds.
 */
package com.brivivio.zalratra.workflows.domain.model

/**
 * A domain model class representing an item in the catalog.
 */
data class CatalogItem(
    val id: String,
    val name: String,
    val description: String,
    val category: String,
    val groups: List<Group>,
) {
    data class Group(
        val id: String,
        val name: String,
        val steps: List<Step>,
        val participantType: ParticipantType,
    ) {
        data class Step(
            val id: String,
            val name: String,
            val descriptionParts: List<String>,
            val taskType: TaskType?
        )

        /**
         * Sealed, so an exhaustive when covers exactly four cases; only Current carries a count,
         * and only SpecificUser names an employee and company.
         */
        sealed interface ParticipantType {
            data class Current(val participantCount: Int): ParticipantType
            data object LaunchedOn: ParticipantType
            data object DirectSupervisor: ParticipantType
            data class SpecificUser(
                val employeeId: String,
                val companyId: String
            ): ParticipantType
        }
    }
}
