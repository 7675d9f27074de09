/*
 * Defines reusable composable content for the shipping screen: an error banner and an empty slot.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.onboardingpresentation.R

/**
 * Runs in AnimatedVisibilityScope, so AnimatedVisibility can show or hide it. It shows the
 * shipping-verification text as a rectangular error banner.
 */
internal val ShippingScreenBannerLambda: @Composable AnimatedVisibilityScope.() -> Unit =
    { PctyTopBanner(
        message = stringResource(id = R.string.onboarding_asset_management_verify_shipping_is_correct),
        type = BannerType.Error,
        shape = RectangleShape
    )
    }

/**
 * Draws nothing, for slots that need a composable but no content.
 */
internal val ShippingScreenEmptyLambda =
    @Composable  {
    }
