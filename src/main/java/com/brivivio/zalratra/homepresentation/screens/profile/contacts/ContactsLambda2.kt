/*
 * Renders ContactDetails for one contact whose emergencyContact flag is false, using fixed literal
 * fields and edit and delete callbacks that ignore their argument.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.EmergencyContact

internal val ContactsLambda2 = composableLambdaInstance(2122201658, false) { composer: Composer, changed: Int ->
    if ((11 and changed) != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            // Trace start and end are each guarded by isTraceInProgress, so no tracing calls are
            // made when tracing is off.
            traceEventStart(
                2122201658,
                changed,
                -1,
                "com.brivivio.zalratra.homepresentation.screens.profile.contacts.ComposableSingletons\$ContactsComponentsKt.lambda-2.<anonymous> (ContactsComponents.kt:290)"
            )
        }
        ContactDetails(
            contact = EmergencyContact(
                businessEmail = "abcd@mail.com",
                businessPreferredName = "first",
                emergencyContact = false,
                personalFirstName = "last",
                relationship = "Primary"
            ),
            editContactClick = ContactsLambda2Arg1,
            deleteContactClick = ContactsLambda2Arg2,
            modifier = null,
            `$composer` = composer,
            `$changed` = 440,
            `$default` = 8
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}
