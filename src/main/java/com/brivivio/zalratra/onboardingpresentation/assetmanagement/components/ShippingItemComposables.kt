/*
 * Holds a composable lambda that draws the shipping icon.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.components

import androidx.compose.runtime.Composable

internal val ShippingIconLambda =
    @Composable { ShippingIcon() }
