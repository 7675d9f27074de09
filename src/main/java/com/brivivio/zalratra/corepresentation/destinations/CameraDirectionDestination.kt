/*
 * Marks argument-free destinations that also act as their own navigation Direction.
 */
package com.brivivio.zalratra.corepresentation.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface CameraDirectionDestination : CameraTypedDestination<Unit>, DirectionDestinationSpec
