/*
 * Groups the identifiers UI tests use to find profile screen elements. Each one is either a fixed
 * tag string or a string resource matched as text. Nested objects cover the logout dialog and the
 * change-assignment flow.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

import com.brivivio.zalratra.corepresentation.R as corepresentationR
import com.brivivio.zalratra.corepresentation.utils.TestId
import com.brivivio.zalratra.homepresentation.R

object ProfileTestIds {
    val rootView = TestId.Tag("profile.root")
    val profileView = TestId.Tag("profile.profile")
    val scrollableContainer = TestId.Tag("profile.scrollable_container")
    val editProfileButton = TestId.Text(corepresentationR.string.profile_profile_view_edit_profile)
    val changeAssignmentButton = TestId.Text(R.string.profile_screen_change_assignment)
    val logoutButton = TestId.Text(corepresentationR.string.logout)
    val debugMenuButton = TestId.Tag("profile.debug_menu_button")

    object LogoutDialog {
        val logoutButton = TestId.Tag("profile.logout_dialog.logout_button")
    }

    object ChangeAssignment {
        val saveButton = TestId.Text(corepresentationR.string.save)

        /**
         * Builds one tag per account option from its index; for example, index 0 gives
         * profile.change_assignment.0.
         */
        fun forAccountOption(index: Int) = TestId.Tag("profile.change_assignment.$index")
    }
}
