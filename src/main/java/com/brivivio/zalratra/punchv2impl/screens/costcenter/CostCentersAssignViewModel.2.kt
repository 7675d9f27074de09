package com.brivivio.zalratra.punchv2impl.screens.costcenter

/**
 * Private to this file, so changing 10 affects only code here.
 */
private const val manyItemsThreshold = 10
