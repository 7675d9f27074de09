/*
 * Captures ForceUpgradeAlertEntity as TypeToken's argument for the reflective Moshi lookup used
 * when decoding.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.ForceUpgradeAlertEntity
import com.brivivio.zalratra.coredata.serialization.TypeToken

class GetForceUpgradeAlertEntityTypeToken : TypeToken<ForceUpgradeAlertEntity>()
