/*
 * Module-level base for destination specs, typed by each destination's argument class.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface AiassistantTypedDestination<T> : DestinationSpec<T>
