/*
 * Enumerates five snackbar styles whose names match the PctySnackbarType cases.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctysnackbar

enum class SnackbarType { Success, Warning, Failure, Loading, Neutral }
