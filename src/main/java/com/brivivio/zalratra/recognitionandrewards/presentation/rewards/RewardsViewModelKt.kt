@file:JvmName("RewardsViewModelKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

/**
 * These are public, so code outside this file can open these pages.
 */
const val SCHEDULE_DEMO_URI =
    "https://info.vendor.example/rewards-and-recognition"

const val ADOPTION_KIT_URI =
    "https://docs.vendor.example/Adoption_Toolkits/Recognition_Rewards/content/index.html#/"
private const val REWARDS_CATALOG_ITEMS_LIMIT = 4
private const val RECENT_TRANSFERS_LIMIT = 3
