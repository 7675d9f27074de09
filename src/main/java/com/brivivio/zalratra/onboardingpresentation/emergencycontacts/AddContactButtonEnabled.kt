/*
 * Gives true if the field list is empty or isEditing is false, else false.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.onboardingdata.models.data.TaskField

class AddContactButtonEnabled {
    operator fun invoke(fields: List<TaskField<*>>, isEditing: Boolean): Boolean =
        fields.isEmpty() || !isEditing
}
