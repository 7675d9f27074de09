/*
 * Declares a private constant of 3 that only this file can see.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

private const val MAX_RECOMMENDATIONS_VISIBLE_COUNT = 3
