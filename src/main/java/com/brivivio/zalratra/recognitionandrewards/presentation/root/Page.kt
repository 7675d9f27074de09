/*
 * Defines the pager's tabs, pairing each with a label string resource and a UI test tag.
 * Declaration order, Recognition, Rewards, Insights, sets each entry's ordinal and its place in
 * values().
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

import androidx.annotation.StringRes
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds

/**
 * stringResource is internal, so only this module reads the label id directly, while testId stays
 * public.
 */
enum class Page(@StringRes internal val stringResource: Int, val testId: NativeTestId.Tag) {
    Recognition(
        stringResource = R.string.rnr_tab_recognition,
        testId = RecognitionAndRewardsTestIds.tabRecognition
    ),
    Rewards(stringResource = R.string.rnr_tab_rewards, testId = RecognitionAndRewardsTestIds.tabRewards),
    Insights(stringResource = R.string.rnr_tab_insights, testId = RecognitionAndRewardsTestIds.tabInsights)
}
