/*
 * Names the two punch versions, Legacy and V2, held by punch models.
 */
package com.brivivio.zalratra.homeimpl.domain.model

enum class PunchVersion { Legacy, V2 }
