/*
 * Marks home-module destinations that take no navigation arguments.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface HomeDirectionDestination : HomeTypedDestination<Unit>, DirectionDestinationSpec
