/*
 * Renders ZeroContacts with a change mask of zero, wrapped in the same skip and trace gate as the
 * other lambdas in this package.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal val ContactsLambda5 = composableLambdaInstance(-1944513952, false) { composer: Composer, changed: Int ->
    if ((11 and changed) != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1944513952,
                changed,
                -1,
                "com.brivivio.zalratra.homepresentation.screens.profile.contacts.ComposableSingletons\$ContactsComponentsKt.lambda-5.<anonymous> (ContactsComponents.kt:334)"
            )
        }
        // ZeroContacts takes only the composer and the mask here, so this lambda hands it no
        // contact data.
        ZeroContacts(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}
