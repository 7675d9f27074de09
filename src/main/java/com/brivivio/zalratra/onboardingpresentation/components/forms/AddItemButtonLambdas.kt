/*
 * Renders the add-item button with a fixed title and a no-op click.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable

val addItemButtonLambda: @Composable () -> Unit = {
    AddItem(
        buttonTitle = "Add Item",
        onClick = {},
    )
}
