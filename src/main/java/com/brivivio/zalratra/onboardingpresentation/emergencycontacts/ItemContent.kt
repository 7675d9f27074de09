/*
 * Draws one row of a lazy list as a ContactCard, taking the contact at the given position in the
 * captured items list. Every row gets the same editability flag and the same four callbacks. Rows
 * are told apart only by the String each callback receives.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContactsTask

private class ItemContent(
    private val items: List<EmergencyContactsTask.Contact>,
    private val isContentEditable: Boolean,
    private val onContactCardClick: (String) -> Unit,
    private val onEditContactClick: (String) -> Unit,
    private val onRemoveContactClick: (String) -> Unit,
    private val onOpenMenuClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be inside items, or this throws IndexOutOfBoundsException, so the lazy
        // list must be sized from this same list.
        val contact = items[index]
        ContactCard(
            contact = contact,
            isContentEditable = isContentEditable,
            onContactCardClick = onContactCardClick,
            onEditContactClick = onEditContactClick,
            onRemoveContactClick = onRemoveContactClick,
            onOpenMenuClick = onOpenMenuClick
        )
    }
}
