/*
 * Lets a composable react only to values returned through a navigation result recipient.
 */
package com.brivivio.zalratra.corepresentation.utils

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient

@Composable
fun <T> OpenResultRecipient<T>.onNavResultValue(consumer: (T) -> Unit) {
    // Cancellation is ignored, so the consumer never runs when the destination closes without a
    // value.
    onNavResult { navResult ->
        when (navResult) {
            is NavResult.Canceled -> Unit
            is NavResult.Value -> consumer(navResult.value)
        }
    }
}
