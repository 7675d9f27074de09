package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.tooling.preview.Preview

/**
 * Shows a preview in the light theme only.
 */
@Preview(name = "Light", showBackground = true)
annotation class LightModePreviews
