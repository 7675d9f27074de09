/*
 * Holds a single composable lambda that draws the design system's right-chevron drawable as a
 * decorative icon with no content description, padded horizontally by the theme's xl spacing and
 * tinted with the legacy light text color.
 */
package com.brivivio.zalratra.onboardingpresentation.personalinfo

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * As a Kotlin object, its lambda is created once, and every caller gets that same instance.
 */
internal object ComposableSingletonsPersonalInformationScreenKt {
  // Trailing chevron icon shown on the personal information screen rows
  internal val lambda: @Composable () -> Unit = {
     Icon(
     				painterResource(R.drawable.ic_chevron_right),
         				contentDescription = null,
         				modifier = Modifier.padding(horizontal = spacing.space_xl),
         				tint = legacyTextLight)
  }
}
