/*
 * Holds one stored composable lambda that draws IdentityScreenContent from a fixed UiState. Every
 * boolean flag in that state is false, and two LocalDate values and an ssn string are set.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.runtime.Composable
import kotlinx.datetime.LocalDate

internal object `ComposableSingletons$IdentityScreenKt` {

    /**
     * The six callbacks do nothing, and the fifth one takes three arguments and ignores them.
     */
    internal val `lambda$460571226`: @Composable () -> Unit = {
        IdentityScreenContent(
            state = IdentityViewModel.UiState(
                dateOfBirthError = LocalDate(2025, 2, 3),
                ssn = "111001111",
                currentMonth = LocalDate(1990, 1, 1),
                isLoading = false,
                isDatePickerVisible = false,
                isSsnVisible = false,
            ),
            {},
            {},
            {},
            {},
            { _, _, _ -> },
            {},
        )
    }
}
