/*
 * Pairs a snackbar button's label with the callback run on tap.
 */
package com.brivivio.zalratra.corepresentation.components

data class PctySnackbarAction(val label: String, val onClick: () -> Unit)
