/*
 * Exposes the Profile feature's shared UI pieces through the ProfileComponentProvider contract, so
 * other code can draw them without touching this module's composables. Each override is a
 * stateless pass-through. It forwards its arguments to an internal composable, sometimes under a
 * different parameter name. It keeps no state and needs no call order. The only values it adds
 * itself are a test tag on the profile view and the inverted loading flag on the shimmer.
 */
package com.brivivio.zalratra.profileimpl.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.profile.presentation.ProfileComponentProvider
import com.brivivio.zalratra.profile.presentation.ProfileTestIds
import com.brivivio.zalratra.profile.presentation.model.ProfileApiFetchError
import com.brivivio.zalratra.profileimpl.presentation.screens.profilehome.ProfileInfoLoading

/**
 * Component provider implementation for Profile feature.
 */
@IgnoreByKover
class ProfileComponentProviderImpl : ProfileComponentProvider {

    @Composable
    override fun DebugMenuIconButton(
        onClick: () -> Unit,
    ) {
        // The package-qualified name is required: an unqualified call with the same name would
        // resolve to this member override and recurse into itself instead of reaching the
        // component.
        com.brivivio.zalratra.profileimpl.presentation.components.DebugMenuIconButton(
            onClick = onClick,
        )
    }

    @Composable
    override fun PersonalProfile(
        title: String,
        subtitle: String?,
        department: String?,
        jobTitle: String?,
        name: String,
        email: String?,
        modifier: Modifier,
    ) {
        // The caller's modifier is extended with the profile view test tag, so UI tests can locate
        // this block whatever modifier the caller supplies.
        com.brivivio.zalratra.profileimpl.presentation.screens.profilehome.PersonalProfile(
            title = title,
            companyName = subtitle,
            avatarPlaceholder = department,
            avatarSource = jobTitle,
            name = name,
            pronoun = email,
            modifier = modifier.testTag(ProfileTestIds.profileView)
        )
    }

    @Composable
    override fun ProfileTopBar(
        label: String,
        leadingIcon: Painter,
        labelContentAlignment: Alignment,
        onLeadingIconClick: () -> Unit,
        endContent: @Composable RowScope.() -> Unit
    ) {
        // Arguments are renamed on the way through: labelContentAlignment becomes alignment and
        // the endContent row slot becomes actions.
        com.brivivio.zalratra.profileimpl.presentation.components.ProfileTopBar(
            label = label,
            leadingIcon = leadingIcon,
            alignment = labelContentAlignment,
            onLeadingIconClick = onLeadingIconClick,
            actions = endContent
        )
    }

    @Composable
    override fun ProfileErrorBanner(
        profileFetchError: ProfileApiFetchError,
        onRetryButtonClick: () -> Unit,
        onBannerCloseButtonClick: () -> Unit
    ) {
        // Both callbacks are handed over unchanged, so the caller owns retry and dismiss handling.
        com.brivivio.zalratra.profileimpl.presentation.components.ProfileErrorBanner(
            profileFetchError = profileFetchError,
            onRetryButtonClick = onRetryButtonClick,
            onBannerCloseButtonClick = onBannerCloseButtonClick
        )
    }

    @Composable
    override fun ProfileLoadingShimmer(
        modifier: Modifier,
        isLoading: Boolean,
        itemCount: Int,
    ) {
        // The shimmer is animated only while loading: isLoading = false gives isStatic = true.
        // itemCount becomes lineCount, so 3 draws three placeholder lines.
        ProfileInfoLoading(
            modifier = modifier,
            isStatic = !isLoading,
            lineCount = itemCount
        )
    }
}
