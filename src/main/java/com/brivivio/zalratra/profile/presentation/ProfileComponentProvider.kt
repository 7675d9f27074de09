package com.brivivio.zalratra.profile.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.brivivio.zalratra.profile.presentation.model.ProfileApiFetchError

/**
 * Profile code depends only on this interface for these composables; implementations supply the
 * rendering.
 */
interface ProfileComponentProvider {
    @Composable
    fun ProfileLoadingShimmer(modifier: Modifier, isAnimated: Boolean, itemCount: Int)

    @Composable
    fun ProfileErrorBanner(
        error: ProfileApiFetchError,
        onRetry: () -> Unit,
        onDismiss: () -> Unit
    )

    @Composable
    fun ProfileTopBar(
        title: String,
        painter: Painter,
        alignment: Alignment,
        onBackClick: () -> Unit,
        actions: @Composable RowScope.() -> Unit
    )

    /**
     * The title and the name are non-null Strings, so callers must pass a value when they are
     * absent; the other lines may be null.
     */
    @Composable
    fun PersonalProfile(
        title: String,
        subtitle: String?,
        department: String?,
        jobTitle: String?,
        name: String,
        email: String?,
        modifier: Modifier
    )

    @Composable
    fun DebugMenuIconButton(onClick: () -> Unit)
}
