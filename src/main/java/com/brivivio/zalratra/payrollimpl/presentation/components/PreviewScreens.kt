package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Shows a preview on a phone and on a tablet screen.
 */
@Preview(name = "Phone", device = Devices.PHONE)
@Preview(name = "Tablet", device = Devices.TABLET)
annotation class PreviewScreens
