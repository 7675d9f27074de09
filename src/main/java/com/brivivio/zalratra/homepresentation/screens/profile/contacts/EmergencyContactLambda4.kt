/*
 * Renders EmergencyContactsScreenContent with a single contact whose emergencyContact flag is
 * true, and five callbacks that ignore their input.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.EmergencyContact

internal val EmergencyContactLambda4 = composableLambdaInstance(-1382027731, false) { composer: Composer, changed: Int ->
    if ((11 and changed) != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1382027731,
                changed,
                -1,
                "com.brivivio.zalratra.homepresentation.screens.profile.contacts.ComposableSingletons\$EmergencyContactScreenKt.lambda-4.<anonymous> (EmergencyContactScreen.kt:274)"
            )
        }
        // Unlike EmergencyContactLambda2, only one contact is listed and its emergencyContact flag
        // is set; isDataEmpty keeps its default, and injector() is called again each time this
        // body composes.
        EmergencyContactsScreenContent(
            injector = injector(),
            state = EmergencyContactViewModel.UiState(
                contacts = listOf(
                    EmergencyContact(
                        businessEmail = "alex@company.example",
                        businessPreferredName = "Alex",
                        emergencyContact = true,
                        personalFirstName = "John",
                        personalHomePhoneNumber = "+1 222 222222",
                        relationship = "Primary",
                        sequence = "Brother"
                    )
                )
            ),
            onBackClick = EmergencyContactLambda4Arg1,
            onRefresh = EmergencyContactLambda4Arg2,
            updateSelectedContactIndex = EmergencyContactLambda4Arg3,
            deleteContact = EmergencyContactLambda4Arg4,
            updateEditMode = EmergencyContactLambda4Arg5,
            `$composer` = composer,
            `$changed` = Injector.`$stable` or 0x1b6dc0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        // Skipping here leaves the single-contact screen from the previous pass untouched.
        composer.skipToGroupEnd()
    }
}
