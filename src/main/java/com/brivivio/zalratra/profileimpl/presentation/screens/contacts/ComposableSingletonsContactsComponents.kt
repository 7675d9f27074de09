/*
 * Keeps ready-made composable lambdas that draw the contacts screen pieces with fixed sample data
 * and no-op callbacks, so each piece can be shown in two boolean states or, for the empty case,
 * once.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.contacts

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact

// Shared composable content for the contacts component previews.
internal object ComposableSingletonsContactsComponentsKt {
    /**
     * Same sample contact as the next lambda, but with the third argument true.
     */
    internal val `lambda$_422887558`: (@Composable () -> Unit) = {
        ContactDetails(
            EmergencyContact(
                "abcd@mail.com",
                "first",
                true,
                lastName = "last",
                contactType = "Primary",
            ),
            {},
            {},
        )
    }
    /**
     * Only the flag differs from the previous lambda.
     */
    internal val `lambda$1820258990`: (@Composable () -> Unit) = {
        ContactDetails(
            EmergencyContact(
                "abcd@mail.com",
                "first",
                false,
                lastName = "last",
                contactType = "Primary",
            ),
            {},
            {},
        )
    }
    internal val `lambda$_286861633`: (@Composable () -> Unit) = {
        EditContactHeader("", "Emergency Contact 1", false, {})
    }
    /**
     * Matches the header above except the boolean is true.
     */
    internal val `lambda$796970481`: (@Composable () -> Unit) = {
        EditContactHeader("", "Emergency Contact 1", true, {})
    }
    /**
     * Shows the view for having no contacts.
     */
    internal val `lambda$_874987020`: (@Composable () -> Unit) = {
        ZeroContacts()
    }
}
