/*
 * Renders EmergencyContactsScreenContent for an empty contact list with isDataEmpty set to true,
 * and five callbacks that do nothing.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.injector

internal val EmergencyContactLambda3 = composableLambdaInstance(1385684411, false) { composer: Composer, changed: Int ->
    if ((11 and changed) != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(
                1385684411,
                changed,
                -1,
                "com.brivivio.zalratra.homepresentation.screens.profile.contacts.ComposableSingletons\$EmergencyContactScreenKt.lambda-3.<anonymous> (EmergencyContactScreen.kt:255)"
            )
        }
        // Only contacts and isDataEmpty are given explicitly here, while any other UiState fields
        // keep their defaults; the change mask matches the one in EmergencyContactLambda2.
        EmergencyContactsScreenContent(
            injector = injector(),
            state = EmergencyContactViewModel.UiState(
                contacts = emptyList(),
                isDataEmpty = true
            ),
            onBackClick = EmergencyContactLambda3Arg1,
            onRefresh = EmergencyContactLambda3Arg2,
            updateSelectedContactIndex = EmergencyContactLambda3Arg3,
            deleteContact = EmergencyContactLambda3Arg4,
            updateEditMode = EmergencyContactLambda3Arg5,
            `$composer` = composer,
            `$changed` = Injector.`$stable` or 0x1b6dc0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}
