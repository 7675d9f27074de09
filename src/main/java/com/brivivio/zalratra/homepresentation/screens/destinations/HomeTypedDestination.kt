/*
 * Base type for home-module destinations whose navigation arguments are typed T.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface HomeTypedDestination<T> : DestinationSpec<T>
