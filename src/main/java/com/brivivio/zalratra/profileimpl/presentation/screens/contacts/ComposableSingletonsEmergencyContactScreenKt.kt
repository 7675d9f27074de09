/*
 * Holds three fixed composable lambdas, each rendering EmergencyContactsScreenContent with a
 * hand-built UiState: three equal contacts, an empty list with isError true, or one contact with
 * isOnFile true. Each call passes six empty callbacks, so any event the screen raises does
 * nothing. The sample data is written inline.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.contacts

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact

/**
 * Being internal, these vals are visible only inside this module, and each lambda is built once,
 * when the object is first used, then reused on every later read.
 */
internal object ComposableSingletonsEmergencyContactScreenKt {

    // Screen showing three identical contacts
    val `lambda$965108285`: @Composable () -> Unit = {
        EmergencyContactsScreenContent(state = EmergencyContactViewModel.UiState(list = listOf(EmergencyContact(email = "alex@example.com", firstName = "Alex", name = "Sam", phone = "+1 555 555555", type = "Primary", relationship = "Brother"), EmergencyContact(email = "alex@example.com", firstName = "Alex", name = "Sam", phone = "+1 555 555555", type = "Primary", relationship = "Brother"), EmergencyContact(email = "alex@example.com", firstName = "Alex", name = "Sam", phone = "+1 555 555555", type = "Primary", relationship = "Brother"))), { }, { }, { }, { }, { }, { })
    }

    // Screen with no contacts and the third state flag set
    val `lambda$1947863113`: @Composable () -> Unit = {
        EmergencyContactsScreenContent(state = EmergencyContactViewModel.UiState(list = emptyList(), isError = true), { }, { }, { }, { }, { }, { })
    }

    // Screen showing a single contact with the third field set
    val `lambda$1660976732`: @Composable () -> Unit = {
        EmergencyContactsScreenContent(state = EmergencyContactViewModel.UiState(list = listOf(EmergencyContact(email = "alex@example.com", firstName = "Alex", isOnFile = true, name = "Sam", phone = "+1 555 555555", type = "Primary", relationship = "Brother"))), { }, { }, { }, { }, { }, { })
    }
}
