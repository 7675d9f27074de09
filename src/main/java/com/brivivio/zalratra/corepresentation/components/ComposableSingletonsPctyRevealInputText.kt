/*
 * Holds one shared composable lambda that stacks five PctyRevealInputText samples in a
 * top-aligned, start-aligned column, one for each state: disabled, filled, empty, error and
 * informative. Every callback is a no-op, so each sample shows fixed values and typing or focus
 * changes are never kept.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object ComposableSingletonsPctyRevealInputText {

    @JvmField
    internal var `lambda-1862284647`: @Composable () -> Unit =
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Sets isEnabled to false while still supplying an error text. isInError keeps its
                // default here, so only the error sample further down turns it on.
                PctyRevealInputText(
                    label = "Disabled revealed text input",
                    text = "Lorem ipsum",
                    type = PctyRevealInputType.Password,
                    isEnabled = false,
                    onValueChanged = {},
                    placeholder = "Placeholder",
                    errorText = "Error text.",
                    onFocusChanged = {},
                )
                PctyRevealInputText(
                    label = "Filled revealed text input",
                    text = "Lorem ipsum",
                    type = PctyRevealInputType.Password,
                    onValueChanged = {},
                    placeholder = "Placeholder",
                    errorText = "Error text.",
                    onFocusChanged = {},
                )
                // Passes null text rather than a string, which gives the empty state while the
                // placeholder is still supplied.
                PctyRevealInputText(
                    label = "Empty revealed text input",
                    text = null,
                    type = PctyRevealInputType.Password,
                    onValueChanged = {},
                    placeholder = "Placeholder",
                    errorText = "Error text.",
                    onFocusChanged = {},
                )
                PctyRevealInputText(
                    label = "Error revealed text input",
                    text = "Lorem ipsum",
                    type = PctyRevealInputType.Password,
                    isInError = true,
                    onValueChanged = {},
                    placeholder = "Placeholder",
                    errorText = "Error text.",
                    onFocusChanged = {},
                )
                // Uses the BankAccountNumber type with an onInfoClick handler and leaves
                // placeholder and errorText at their defaults.
                PctyRevealInputText(
                    label = "Revealed informative text input",
                    text = "12345",
                    type = PctyRevealInputType.BankAccountNumber,
                    isEnabled = true,
                    onValueChanged = {},
                    onFocusChanged = {},
                    onInfoClick = {},
                )
            }
        }
}
