/*
 * Draws the plus icon from the core presentation drawables, tinted with fabIconColor, with an
 * accessibility description read from this module's string resources.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.contacts

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.theme.fabIconColor
import com.brivivio.zalratra.homepresentation.R

internal val EmergencyContactLambda1 = composableLambdaInstance(-152355788, false) { composer: Composer, changed: Int ->
    if ((11 and changed) != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(
                -152355788,
                changed,
                -1,
                "com.brivivio.zalratra.homepresentation.screens.profile.contacts.ComposableSingletons\$EmergencyContactScreenKt.lambda-1.<anonymous> (EmergencyContactScreen.kt:176)"
            )
        }
        // painterResource and stringResource are called with the same composer, so the drawable
        // and the text are resolved during composition and follow the current resources, such as
        // the locale used for the description.
        Icon(
            painter = painterResource(com.brivivio.zalratra.corepresentation.R.drawable.ic_plus, composer, 0),
            contentDescription = stringResource(
                R.string.profile_content_description_new_emergency_contact,
                composer,
                0
            ),
            modifier = null,
            tint = fabIconColor,
            `$composer` = composer,
            `$changed` = 8,
            `$default` = 4
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}
