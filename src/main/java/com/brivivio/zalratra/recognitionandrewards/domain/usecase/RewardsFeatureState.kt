/*
 * Rewards display modes chosen from claims by GetRewardsFeatureStateUseCase.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

enum class RewardsFeatureState {
    CatalogAndCash,
    Catalog,
    Cash,
    Disabled,
    Hidden,
}
