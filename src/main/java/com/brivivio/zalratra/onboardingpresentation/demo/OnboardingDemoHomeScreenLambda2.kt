/*
 * Draws the core presentation module's minus drawable as a decorative icon that accessibility
 * services skip because its description is null.
 */
package com.brivivio.zalratra.onboardingpresentation.demo

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.corepresentation.R

@Composable
internal fun OnboardingDemoMinusIcon() = Icon(
    painter = painterResource(id = R.drawable.ic_minus),
    contentDescription = null
)
