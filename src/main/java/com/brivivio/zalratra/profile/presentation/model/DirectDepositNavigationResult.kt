/*
 * An empty Serializable class that carries no fields or state.
 */
package com.brivivio.zalratra.profile.presentation.model

import java.io.Serializable

class DirectDepositNavigationResult() : Serializable
