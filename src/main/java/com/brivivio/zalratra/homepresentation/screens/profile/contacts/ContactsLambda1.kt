/*
 * Renders ContactDetails for one contact whose emergencyContact flag is true, using fixed literal
 * fields and edit and delete callbacks that do nothing.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.EmergencyContact

internal val ContactsLambda1 = composableLambdaInstance(1007413372, false) { composer: Composer, changed: Int ->
    if ((11 and changed) != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(
                1007413372,
                changed,
                -1,
                "com.brivivio.zalratra.homepresentation.screens.profile.contacts.ComposableSingletons\$ContactsComponentsKt.lambda-1.<anonymous> (ContactsComponents.kt:272)"
            )
        }
        ContactDetails(
            contact = EmergencyContact(
                businessEmail = "abcd@mail.com",
                businessPreferredName = "first",
                emergencyContact = true,
                personalFirstName = "last",
                relationship = "Primary"
            ),
            editContactClick = ContactsLambda1Arg1,
            deleteContactClick = ContactsLambda1Arg2,
            modifier = null,
            `$composer` = composer,
            `$changed` = 440,
            `$default` = 8
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        // Skipping leaves the content emitted earlier for this group in place instead of composing
        // it again.
        composer.skipToGroupEnd()
    }
}
