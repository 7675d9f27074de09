package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.onboardingdata.models.data.TaskField

/**
 * Stateless; while editing, the same list instance is returned and nothing is copied.
 */
class InitOnboardingTaskFieldsFilter {
    // Fields are only kept while the flag is set; otherwise no draft values remain.
    operator fun invoke(fields: List<TaskField<*>>, isEditing: Boolean): List<TaskField<*>> =
        if (isEditing) fields else emptyList()
}
