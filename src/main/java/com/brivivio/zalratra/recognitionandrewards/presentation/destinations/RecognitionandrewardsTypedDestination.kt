/*
 * Common destination type for this module, parameterized by its argument type.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface RecognitionandrewardsTypedDestination<T : Any?> : DestinationSpec<T>
