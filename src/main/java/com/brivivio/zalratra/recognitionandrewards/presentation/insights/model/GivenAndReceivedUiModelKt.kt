/*
 * Converts a domain GivenAndReceivedModel into a GivenAndReceivedUiModel by copying both counts
 * unchanged, without formatting.
 */
@file:JvmName("GivenAndReceivedUiModelKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.insights.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.GivenAndReceivedModel

fun GivenAndReceivedModel.toUi() = GivenAndReceivedUiModel(givenCount, receivedCount)
