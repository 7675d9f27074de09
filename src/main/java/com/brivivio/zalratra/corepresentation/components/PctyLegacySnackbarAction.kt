/*
 * Pairs a snackbar action's label with the callback it runs.
 */
package com.brivivio.zalratra.corepresentation.components

data class PctyLegacySnackbarAction(
    val label: String,
    val onClick: () -> Unit,
)
