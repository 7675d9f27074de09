/*
 * An empty Serializable class, so its type alone, not any data, identifies this result.
 */
package com.brivivio.zalratra.homeapi.presentation.model

import java.io.Serializable

class DirectDepositNavigationResult : Serializable
