/*
 * Models the emergency-contacts task: the employee's contacts, each ranked primary or secondary,
 * plus the employee's own address, task status and optional instruction text. Priority codes are
 * single letters and are parsed leniently.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.base.extensions.getFirstCharOrEmpty

data class EmergencyContactsTask(
    val instructionText: String?,
    val contacts: List<Contact>,
    val employeeId: String?,
    val taskStatus: TaskStatus?,
    val employeeContact: EmployeeContact?,
) {
    enum class Priority(val value: String) {
        Primary("P"), Secondary("S");

        companion object {
            // Matches on the first character of the value; unknown values fall back to Primary
            fun fromString(value: String?): Priority {
                val firstChar = value?.getFirstCharOrEmpty()
                // A null value gives a null first character, which matches no entry's non-null
                // code, so it resolves to Primary.
                return entries.firstOrNull { it.value == firstChar } ?: Primary
            }
        }
    }

    data class Contact(
        val id: String,
        val priority: Priority,
        val fullName: String,
        val fileGuids: List<String>,
        val isInProgress: Boolean = false,
    )
}
