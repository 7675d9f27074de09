/*
 * Calls the view model's onResume each time the lifecycle reaches RESUMED, suspending the caller
 * until the lifecycle is destroyed.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun observeOnResume(
    lifecycleOwner: LifecycleOwner,
    viewModel: OnboardingHomeViewModel,
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.onResume()
    }
}
