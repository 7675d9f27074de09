/*
 * Renders EditContactHeader with editMode off, an empty title, a fixed selected text and an item
 * selection callback that does nothing.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal val ContactsLambda3 = composableLambdaInstance(-1487042069, false) { composer: Composer, changed: Int ->
    if ((11 and changed) != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1487042069,
                changed,
                -1,
                "com.brivivio.zalratra.homepresentation.screens.profile.contacts.ComposableSingletons\$ContactsComponentsKt.lambda-3.<anonymous> (ContactsComponents.kt:308)"
            )
        }
        EditContactHeader(
            title = "",
            selectedText = "Emergency Contact 1",
            editMode = false,
            onSelectItem = ContactsLambda3Arg1,
            `$composer` = composer,
            `$changed` = 3510
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        // skipToGroupEnd keeps the header emitted on an earlier pass.
        composer.skipToGroupEnd()
    }
}
