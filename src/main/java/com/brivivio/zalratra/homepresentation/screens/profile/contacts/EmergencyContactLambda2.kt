/*
 * Renders EmergencyContactsScreenContent with a UiState holding three contacts built from the same
 * literals and five callbacks that do nothing, obtaining the injector through injector(). The call
 * sits behind the usual gate: it skips when the masked change bits equal 2 and the composer is
 * skipping, and otherwise composes between optional trace markers.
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

internal val EmergencyContactLambda2 = composableLambdaInstance(1301738093, false) { composer: Composer, changed: Int ->
    if ((11 and changed) != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(
                1301738093,
                changed,
                -1,
                "com.brivivio.zalratra.homepresentation.screens.profile.contacts.ComposableSingletons\$EmergencyContactScreenKt.lambda-2.<anonymous> (EmergencyContactScreen.kt:212)"
            )
        }
        // The list has three contacts with identical literal fields; neither emergencyContact on
        // them nor isDataEmpty on the state is set, so both take their declared defaults. The
        // change mask ORs Injector.$stable into a fixed constant, so it shifts only if that
        // stability value changes.
        EmergencyContactsScreenContent(
            injector = injector(),
            state = EmergencyContactViewModel.UiState(
                contacts = listOf(
                    EmergencyContact(
                        businessEmail = "alex@company.example",
                        businessPreferredName = "Alex",
                        personalFirstName = "John",
                        personalHomePhoneNumber = "+1 222 222222",
                        relationship = "Primary",
                        sequence = "Brother"
                    ),
                    EmergencyContact(
                        businessEmail = "alex@company.example",
                        businessPreferredName = "Alex",
                        personalFirstName = "John",
                        personalHomePhoneNumber = "+1 222 222222",
                        relationship = "Primary",
                        sequence = "Brother"
                    ),
                    EmergencyContact(
                        businessEmail = "alex@company.example",
                        businessPreferredName = "Alex",
                        personalFirstName = "John",
                        personalHomePhoneNumber = "+1 222 222222",
                        relationship = "Primary",
                        sequence = "Brother"
                    )
                )
            ),
            onBackClick = EmergencyContactLambda2Arg1,
            onRefresh = EmergencyContactLambda2Arg2,
            updateSelectedContactIndex = EmergencyContactLambda2Arg3,
            deleteContact = EmergencyContactLambda2Arg4,
            updateEditMode = EmergencyContactLambda2Arg5,
            `$composer` = composer,
            `$changed` = Injector.`$stable` or 0x1b6dc0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        // When skipped, the previously composed screen content stays as it was.
        composer.skipToGroupEnd()
    }
}
