/*
 * Maps an ObdaviaRoute to NavigationDto by copying its deeplink URL and parameters unchanged.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute

fun ObdaviaRoute.toNavigationDto(): NavigationDto =
    NavigationDto(
        deeplinkUrl = deeplinkUrl,
        deeplinkParams = deeplinkParams
    )
