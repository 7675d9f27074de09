/*
 * Provides composable slots for the emergency contacts screen. contentPreview renders the screen's
 * Content with a sample completed task, and it passes optOutCheckbox as one of its slots. The
 * other members are small reusable slots: an in-progress tag and an informational callout for a
 * list item. Both callouts read their text from string resources, so they show the localized copy.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.InProgressTag
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContactsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

@Suppress("MagicNumber")
internal object EmergencyContactsScreenComposables {

    /**
     * The sample has one primary contact, one secondary contact and one opted-out secondary
     * contact. Every contact has an empty phone list, and lastUpdated is null. The trailing
     * lambdas are empty, so interacting with the preview does nothing.
     */
    val contentPreview: @Composable () -> Unit = {
        Content(
            EmergencyContactsViewModel.UiState.Content(
                task = EmergencyContactsTask(
                    instructions = "Very complicated instructions for filling out the Emergency contact",
                    contacts = listOf(
                        EmergencyContactsTask.Contact(
                            value = "id1",
                            priority = EmergencyContactsTask.Priority.Primary,
                            name = "Alex Sample",
                            phoneNumbers = listOf()
                        ),
                        EmergencyContactsTask.Contact(
                            value = "id2",
                            priority = EmergencyContactsTask.Priority.Secondary,
                            name = "Sam Sample",
                            phoneNumbers = listOf()
                        ),
                        EmergencyContactsTask.Contact(
                            value = "id3",
                            priority = EmergencyContactsTask.Priority.Secondary,
                            name = "Bob Friday",
                            phoneNumbers = listOf(),
                            isOptedOut = true
                        ),
                    ),
                    employeeId = "employeeId",
                    status = TaskStatus.Completed,
                    lastUpdated = null
                ),
                isChecklistViewed = false
            ),
            true,
            optOutCheckbox,
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * The checkbox label is a resource format string filled in with a fixed phrase. isChecked is a
     * constant false and onCheckedChange ignores its value, so the box stays unchecked.
     */
    val optOutCheckbox: @Composable () -> Unit = {
        CheckboxFormField(
            label = stringResource(
                R.string.onboarding_task_detail_container_opt_out_label,
                "emergency contact info"
            ),
            isChecked = false,
            onCheckedChange = {},
            isEnabled = true
        )
    }

    val inProgressTag: @Composable () -> Unit = { InProgressTag() }
    /**
     * The LazyItemScope receiver lets this lambda be passed where lazy list item content is
     * expected. The body does not use the receiver.
     */
    val inProgressCalloutItem: @Composable (LazyItemScope.() -> Unit) = {
        PctyCallout(
            text = stringResource(R.string.onboarding_emergency_contacts_contact_in_progress_callout),
            type = CalloutType.Info
        )
    }
}
