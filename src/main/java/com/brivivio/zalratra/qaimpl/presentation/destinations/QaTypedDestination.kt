/*
 * Ties QA destinations to the navigation library's spec, typed by their argument T.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface QaTypedDestination<T> : DestinationSpec<T>
