/*
 * Shows the onboarding "nearly done" screen as a navigation destination that hands a Boolean back
 * to whichever screen opened it. The destination resolves its view model from a Koin scope. It
 * wraps each of the three user actions in a lambda that first records an analytics event through
 * the view model and then navigates back. Those lambdas go to a stateless content composable,
 * which lays out a close icon, a title, body text and two full-width buttons, each tagged with a
 * test id. Only submit sends back a result, true; close and review navigate back without one.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Destination
@Composable
fun OnboardingNearlyDoneScreen(
    resultNavigator: ResultBackNavigator<Boolean>
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (OnboardingNearlyDoneViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, since the view model store cannot be reached without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions reuse it rather than
    // building a new one and re-sending the view model's creation event.
    val viewModel = resolveViewModel(
        vmClass = OnboardingNearlyDoneViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope
    )

    // Analytics is recorded before navigating back, while this screen is still the current
    // destination.
    val closeButtonClick = {
        viewModel.onCloseButtonClick()
        resultNavigator.navigateBack()
    }
    // The only action that returns a result, so the caller receives true only when the user
    // submits.
    val submitButtonClick = {
        viewModel.onSubmitButtonClick()
        resultNavigator.navigateBack(result = true)
    }
    // Navigates back with no result, exactly like close; only the analytics event differs.
    val reviewButtonClick = {
        viewModel.onReviewButtonClick()
        resultNavigator.navigateBack()
    }

    OnboardingNearlyDoneContent(
        closeButtonClick = closeButtonClick,
        submitButtonClick = submitButtonClick,
        reviewButtonClick = reviewButtonClick
    )
}

/**
 * Stateless: it receives its click handlers as parameters, so the preview can pass no-op lambdas.
 */
@Composable
internal fun OnboardingNearlyDoneContent(
    closeButtonClick: () -> Unit,
    submitButtonClick: () -> Unit,
    reviewButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier.testTag(OnboardingHomeTestIds.nearlyDoneContainer).fillMaxWidth()
            .padding(spacing.space_3xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Aligned to the end of the centred column so the close control sits in the top corner,
        // with a ripple on tap.
        Icon(
            painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_close),
            contentDescription = stringResource(com.brivivio.zalratra.corepresentation.R.string.close),
            modifier = Modifier.testTag(OnboardingHomeTestIds.nearlyDoneCloseButton)
                .align(Alignment.End).padding(bottom = spacing.space_md)
                .clickableWithRippleEffect(onClick = closeButtonClick)
        )
        Text(
            text = stringResource(R.string.onboarding_nearly_done_title),
            style = legacyTopBarLabelText,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.onboarding_nearly_done_body),
            modifier = Modifier.padding(top = spacing.space_md, bottom = spacing.space_3xl),
            style = legacyBody1Regular.copy(color = legacyTextLight),
            textAlign = TextAlign.Center
        )
        // Primary-styled submit action, filled to the column width so it matches the review button
        // below.
        PctyButton(
            text = stringResource(R.string.onboarding_nearly_done_submit),
            type = PctyButtonType.Common.Primary,
            onClick = submitButtonClick,
            width = PctyButtonWidth.Fill,
            modifier = Modifier.testTag(OnboardingHomeTestIds.nearlyDoneSubmitButton)
        )
        Spacer(modifier = Modifier.height(spacing.space_md))
        PctyButton(
            text = stringResource(R.string.onboarding_nearly_done_review),
            type = PctyButtonType.Common.Default,
            onClick = reviewButtonClick,
            width = PctyButtonWidth.Fill,
            modifier = Modifier.testTag(OnboardingHomeTestIds.nearlyDoneReviewButton)
        )
    }
}

/**
 * Renders the content inside the legacy theme so the legacy text styles and colours resolve.
 */
@Preview
@Composable
private fun OnboardingNearlyDoneContentPreview() {
    LegacyBrivivioTheme {
        OnboardingNearlyDoneContent(
            closeButtonClick = {},
            submitButtonClick = {},
            reviewButtonClick = {}
        )
    }
}
