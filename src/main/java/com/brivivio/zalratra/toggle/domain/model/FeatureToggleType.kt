package com.brivivio.zalratra.toggle.domain.model

/**
 * We need to add the feature toggles to this enum.
 */
public enum class FeatureToggleType(
    public val toggleId: Int,
) {
    /**
     * Each entry carries its own toggleId, so reordering entries never changes which id it maps
     * to.
     */
    Surveys(4037),
    DebugMenu(4013),
    AsyncPunch(4087),
    AccountSwitch(4100),
    ObdaviaLocalization(4111),
    CelebrationPreferences(4116),
    PresetRewards(223076),
    RetirementUseTestData(4124),
}
