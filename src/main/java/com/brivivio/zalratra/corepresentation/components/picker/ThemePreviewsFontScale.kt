package com.brivivio.zalratra.corepresentation.components.picker

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Shows a preview in the light and in the dark theme, and in the light theme at a large font scale.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(name = "Light, font scale 2", fontScale = 2f)
annotation class ThemePreviewsFontScale
