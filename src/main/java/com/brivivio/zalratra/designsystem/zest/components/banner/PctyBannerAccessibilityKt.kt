/*
 * Maps each banner role to a localized label read from string resources. The when covers all six
 * roles, so adding a role breaks compilation until a label is added here. The function only reads
 * resources, which is why it can be marked ReadOnlyComposable.
 */
@file:JvmName("PctyBannerAccessibilityKt")

package com.brivivio.zalratra.designsystem.zest.components.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.R

@Composable
@ReadOnlyComposable
fun PctyBannerRole.getAccessibilityLabel(): String =
    when (this) {
        PctyBannerRole.Info ->
            stringResource(R.string.design_system_banner_role_info)
        PctyBannerRole.Positive ->
            stringResource(R.string.design_system_banner_role_positive)
        PctyBannerRole.Attention ->
            stringResource(R.string.design_system_banner_role_attention)
        PctyBannerRole.Critical ->
            stringResource(R.string.design_system_banner_role_critical)
        PctyBannerRole.Pending ->
            stringResource(R.string.design_system_banner_role_pending)
        PctyBannerRole.Neutral ->
            stringResource(R.string.design_system_banner_role_neutral)
    }
