/*
 * Renders the same EditContactHeader as ContactsLambda3 but with editMode on, so the two lambdas
 * differ only in that flag and in their selection callback objects.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal val ContactsLambda4 = composableLambdaInstance(-1595127459, false) { composer: Composer, changed: Int ->
    if ((11 and changed) != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1595127459,
                changed,
                -1,
                "com.brivivio.zalratra.homepresentation.screens.profile.contacts.ComposableSingletons\$ContactsComponentsKt.lambda-4.<anonymous> (ContactsComponents.kt:321)"
            )
        }
        EditContactHeader(
            title = "",
            selectedText = "Emergency Contact 1",
            editMode = true,
            onSelectItem = ContactsLambda4Arg1,
            `$composer` = composer,
            `$changed` = 3510
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}
