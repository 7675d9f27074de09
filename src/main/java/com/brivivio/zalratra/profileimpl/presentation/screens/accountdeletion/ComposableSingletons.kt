/*
 * Holds composable lambdas as fields of one object, so each is created once and reused: a label
 * text, the full account deletion content with a default UiState, and two email field states, one
 * with a well-formed address and one without '@' and with the main button disabled. Every callback
 * passed is empty, so these render state only.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.profile.R

internal object `ComposableSingletons$AccountDeletionScreenKt` {
    internal val `lambda$312477484`: @Composable () -> Unit = {
        Text(stringResource(id = R.string.profile_employee_record_email))
    }

    /**
     * The eight empty lambdas make each action passed to the screen content a no-op.
     */
    internal val `lambda$-1468197524`: @Composable () -> Unit = {
        AccountDeletionScreenContent(
            AccountDeletionViewModel.UiState(),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }

    internal val `lambda$537003352`: @Composable () -> Unit = {
        EmailInputField(
            AccountDeletionViewModel.UiState(email = "jane.doe@mail.example"),
            {},
            {}
        )
    }

    // Sample with a malformed address (no '@')
    internal val `lambda$-1579440503`: @Composable () -> Unit = {
        EmailInputField(
            AccountDeletionViewModel.UiState(
                isMainButtonEnabled = false,
                email = "jane.doe#mail.example"
            ),
            {},
            {}
        )
    }
}
