/*
 * Holds a private module name constant, visible only within this file.
 */
@file:JvmName("RecognitionAndRewardsAnalyticsEventKt")

package com.brivivio.zalratra.recognitionandrewards.domain.model.analytics

private const val WORKSPACE_MODULE = "R&R Workspace"
