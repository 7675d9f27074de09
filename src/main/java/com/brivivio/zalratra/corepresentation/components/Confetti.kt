/*
 * Animates konfetti parties inside a Compose Canvas. A LaunchedEffect turns each Party into a
 * PartySystem, then on every frame renders each system with the time since the previous frame and
 * stores all live particles in a state list. The Canvas reads that list, so each stored frame
 * leads to a redraw that rotates, scales and draws each particle in turn. An optional listener is
 * called from the frame loop for systems that have finished emitting.
 */
package com.brivivio.zalratra.corepresentation.components

import android.graphics.Rect
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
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

/**
 * Draws [Party]s on a composable screen.
 * [updateListener] gets notified when a party system has ended emitting.
 */
@Composable
fun Confetti(
    size: Size,
    parties: List<Party>,
    modifier: Modifier = Modifier,
    updateListener: OnParticleSystemUpdateListener? = null
) {
    // Assigned only inside the effect before its loop starts, and read only within that loop.
    lateinit var partySystems: List<PartySystem>
    // Written on every frame and read in the Canvas draw block, which is what makes the Canvas
    // redraw as particles move.
    val particles: MutableState<List<Particle>> = remember { mutableStateOf(listOf()) }
    val frameTime = remember { mutableLongStateOf(0) }
    // Remembered without a key, so it keeps the size from the first composition and later size
    // changes do not reach the particle systems.
    val drawArea = remember { mutableStateOf(Rect(0, 0, size.width.toInt(), size.height.toInt())) }

    // Keyed on Unit, so it starts once when the composable enters composition and does not restart
    // if parties changes later.
    LaunchedEffect(Unit) {
        partySystems = parties.map { PartySystem(it) }

        // Runs until the effect's coroutine is cancelled, which happens when the composable leaves
        // composition.
        while (true) {
            withFrameMillis {
                val startTime = frameTime.longValue
                var delay = 0L
                // frameTime is 0 before the first frame, so that frame renders with no elapsed
                // time; frames at 1000 ms and 1016 ms give a delay of 16 ms.
                if (startTime > 0) {
                    delay = it - startTime
                }
                frameTime.longValue = it

                val renderedParticles = partySystems.map { particleSystem ->
                    if (getTotalTimeRunning(particleSystem.createdAt) < particleSystem.party.delay) {
                        listOf<Particle>()
                    } else {
                        // The listener fires on every frame in which the system reports it is
                        // done, along with a count of the systems still emitting.
                        if (particleSystem.isDoneEmitting()) {
                            updateListener?.onParticleSystemEnded(
                                system = particleSystem,
                                activeSystems = partySystems.count { !it.isDoneEmitting() }
                            )
                        }
                        // Converts the frame gap to seconds, so 16 ms becomes 0.016.
                        particleSystem.render(delay / 1000f, drawArea.value)
                    }
                }
                particles.value = renderedParticles.flatten()
            }
        }
    }

    Canvas(
        modifier = modifier,
    ) {
        particles.value.forEach { particle ->
            val size = drawContext.size
            // Saving and restoring around each particle keeps one particle's rotation and scale
            // from carrying over to the next.
            drawContext.canvas.save()
            try {
                val rotation = particle.rotation
                drawContext.transform.apply {
                    // Rotates about the particle's centre, then stretches only along x about its
                    // top-centre point.
                    rotate(rotation, Offset(particle.x + particle.width / 2, particle.y + particle.height / 2))
                    scale(scaleX = particle.scaleX, scaleY = 1f, pivot = Offset(particle.x + particle.width / 2, particle.y))
                }

                particle.shape.draw(this, particle)
            } finally {
                drawContext.canvas.restore()
                // Puts back the canvas size read before the transforms, so the next particle
                // starts from the same size.
                drawContext.size = size
            }
        }
    }
}
