/*
 * Singleton error that ErrorResult's documentation ties to a required app upgrade.
 */
package com.brivivio.zalratra.coredata.remote.error

public data object ForceUpgradeErrorResult : ErrorResult()
