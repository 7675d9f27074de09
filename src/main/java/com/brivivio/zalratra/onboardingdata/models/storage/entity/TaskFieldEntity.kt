/*
 * Stores one saved value of a task field, keyed by task id and field id, with an encryption flag
 * and change time; the nested Type turns field kinds into integer ids for storage and back.
 */
package com.brivivio.zalratra.onboardingdata.models.storage.entity

import com.brivivio.zalratra.onboardingdata.models.data.TaskType

data class TaskFieldEntity(
    val taskId: String,
    val taskType: TaskType,
    val fieldId: String,
    val fieldType: Type,
    val propertyCode: String?,
    val value: String,
    val isEncrypted: Boolean,
    val lastChanged: Long,
) {
    /**
     * Each id must stay unique and match its fromInt branch so that a stored id reads back as the
     * same constant, e.g. 8 round-trips to InventorySelection.
     */
    enum class Type(val id: Int) {
        SimpleStringField(1), Checkbox(2), Multiselect(3), Interests(4), Education(5), FileUpload(
            6
        ),
        DocumentSeen(7), InventorySelection(8), ShippingAddress(9);

        companion object {
            // Unknown ids fall back to SimpleStringField
            fun fromInt(value: Int): Type = when (value) {
                1 -> SimpleStringField
                2 -> Checkbox
                3 -> Multiselect
                4 -> Interests
                5 -> Education
                6 -> FileUpload
                7 -> DocumentSeen
                8 -> InventorySelection
                9 -> ShippingAddress
                else -> Type.SimpleStringField
            }
        }
    }
}
