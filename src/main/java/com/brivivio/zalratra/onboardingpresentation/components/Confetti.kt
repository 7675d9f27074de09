/*
 * Runs each konfetti Party as a PartySystem in a per-frame loop and draws the resulting particles
 * on a Compose Canvas. A LaunchedEffect builds the systems, then on each frame works out the time
 * since the previous frame, renders every system into one draw area and stores the flattened
 * particles in state. Writing that state makes the Canvas redraw, transforming and drawing each
 * particle in turn.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import android.graphics.Rect
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import nl.dionsegijn.konfetti.compose.OnParticleSystemUpdateListener
import nl.dionsegijn.konfetti.compose.draw
import nl.dionsegijn.konfetti.compose.getTotalTimeRunning
import nl.dionsegijn.konfetti.core.Particle
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.PartySystem

@Composable
fun Confetti(
    size: Size,
    parties: List<Party>,
    modifier: Modifier = Modifier,
    updateListener: OnParticleSystemUpdateListener? = null
) {

    lateinit var partySystems: List<PartySystem>
    // Holds the particles of the latest frame, and the Canvas reads it, so each assignment
    // triggers a redraw.
    val particles: MutableState<List<Particle>> = remember { mutableStateOf(emptyList()) }
    // Timestamp of the previous frame, which stays 0 until the first frame has run.
    val frameTime: MutableState<Long> = remember { mutableStateOf(0L) }
    // Built from the size given at first composition and then kept by remember.
    val drawArea = remember {
        mutableStateOf(
            Rect(0, 0, size.width.toInt(), size.height.toInt())
        )
    }

    // We don't know when party should start:
    // If party contains a delay (in Millis) there should be no particles available
    LaunchedEffect(key1 = Unit) {
        partySystems = parties.map { PartySystem(it) }
        while (true) {
            withFrameMillis { frameTimeInMillis: Long ->
                var timeSinceLastFrame = 0L
                // On the first frame there is no earlier timestamp, so the elapsed time stays 0
                // and particles do not move.
                if (frameTime.value > 0) {
                    timeSinceLastFrame = frameTimeInMillis - frameTime.value
                }

                frameTime.value = frameTimeInMillis
                particles.value = partySystems.map { system ->
                    if (getTotalTimeRunning(system.createdAt) < system.party.delay) {
                        // A system that has run for less than its party delay adds no particles.
                        listOf()
                    } else {
                        // Once a system is done emitting, the listener is called on every later
                        // frame with the count of systems still emitting.
                        if (system.isDoneEmitting() && null != updateListener) {
                            val notEmittingParties = partySystems.count { !it.isDoneEmitting() }
                            updateListener.onParticleSystemEnded(system, notEmittingParties)
                        }

                        // Milliseconds become seconds, so frames at 1000 and 1016 ms give 0.016.
                        system.render(
                            timeSinceLastFrame.toFloat() / 1000f,
                            drawArea.value
                        )
                    }
                }.flatten()
            }
        }
    }

    // Create the composable
    Canvas(modifier = modifier) {
        for (particle in particles.value) {
            val previousSize = drawContext.size
            // Save and restore keep this particle's rotation and scale from carrying over to the
            // next one.
            drawContext.canvas.save()

            drawContext.transform.rotate(
                degrees = particle.rotation,
                Offset(
                    particle.x + particle.width / 2f,
                    particle.y + particle.height / 2f
                )
            )

            // Only the width is scaled, around the middle of the top edge.
            drawContext.transform.scale(
                scaleX = particle.scaleX,
                scaleY = 1f,
                Offset(
                    particle.x + particle.width / 2f,
                    particle.y
                )
            )

            particle.shape.draw(
                drawScope = this,
                particle = particle
            )
            drawContext.canvas.restore()

            // reset size
            drawContext.size = previousSize
        }
    }
}
