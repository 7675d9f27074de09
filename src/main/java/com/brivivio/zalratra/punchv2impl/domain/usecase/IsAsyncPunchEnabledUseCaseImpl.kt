/*
 * Decides whether the asynchronous punch flow may be used by checking, in order, the AsyncPunch
 * feature toggle, the Punch menu claim and the mobile policy's photo validation setting. Each
 * check can end the call early with false. Only a loaded policy that does not require photos
 * yields true.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.RefreshPunchCardUseCase
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class IsAsyncPunchEnabledUseCaseImpl(
    private val isToggleFeatureEnabledUseCase: IsToggleFeatureEnabledUseCase,
    private val getMobilePolicyUseCase: GetMobilePolicyUseCase,
    private val refreshPunchCardUseCase: RefreshPunchCardUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) : IsAsyncPunchEnabledUseCase {

    override suspend fun invoke(): Boolean {
        // Checked first, so the claim and policy lookups are skipped when the toggle is off.
        val isPunchV2Enabled = isToggleFeatureEnabledUseCase(FeatureToggleType.AsyncPunch)

        if (!isPunchV2Enabled) {
            return false
        }

        val hasPunchDeviceClaim = isMenuItemAvailableUseCase(claim = Claim.Punch)

        if (!hasPunchDeviceClaim) {
            return false
        }

        // Collects until the first non-null policy arrives. If the flow completes after emitting
        // only nulls, or nothing, firstOrNull gives null.
        val photoValidationEnabled = getMobilePolicyUseCase()
            .distinctUntilChanged()
            .onEach { policy ->
                // No policy yet: refresh the punch card so one gets loaded
                if (policy == null) {
                    // Runs before filterNotNull, so collection keeps waiting for the refreshed
                    // policy. Because of distinctUntilChanged, a run of consecutive nulls triggers
                    // only one refresh.
                    refreshPunchCardUseCase()
                }
            }
            .filterNotNull()
            .map { it.photoValidationType.isRequired }
            .firstOrNull()

        if (photoValidationEnabled == null) {
            Logger.warning(
                message = "Unable to determine punch photo validation policy. " +
                        "Falling back to legacy punch flow.",
                category = LogCategory.PunchV2,
            )
        } else if (photoValidationEnabled) {
            Logger.warning(
                message = "Punch policy requires photo submission. " +
                        "Falling back to legacy punch flow.",
                category = LogCategory.PunchV2,
            )
        }

        // Null and true both map to false, so only an explicit not-required policy enables async
        // punch.
        return photoValidationEnabled == false
    }
}
