package com.brivivio.zalratra.onboardingpresentation.assetmanagement.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, non-capturing content of an inventory category item: the inventory icon
internal val inventoryIconContent = composableLambdaInstance(
    key = -884845491,
    tracked = false,
    block = @Composable {
        // The lambda captures nothing, so one untracked instance under a fixed key is reused
        // everywhere.
        InventoryIcon()
    }
)
