package com.ixrovio.raiemail

import app.sensor.LivenessResult
import app.sensor.SensorSample
import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** What the capture's analysis refuses as a hand. */
class LivenessTest {

    /** 500 accelerometer readings at 200 Hz; [x], [y] and [z] give each axis at a time in seconds. */
    private fun capture(x: (Double) -> Double, y: (Double) -> Double, z: (Double) -> Double) = (0 until 500).map { i ->
        val t = i / 200.0
        SensorSample(x(t).toFloat(), y(t).toFloat(), z(t).toFloat(), (t * 1e9).toLong())
    }

    @Test
    fun stillOrLockstepCaptureIsNoHand() {
        // Lying on a table: gravity on z and a sensor's faint noise.
        val still = LivenessResult.fromSamples(capture({ 0.001 * sin(it * 700) }, { 0.0 }, { 9.81 }), emptyList(), false)
        assertEquals("static", still.features.classification)
        assertFalse(still.isHuman)
        // All three axes moving as one, as replayed or made-up data do.
        val wave = { t: Double -> 0.1 * sin(2 * PI * 10 * t) }
        val lockstep = LivenessResult.fromSamples(capture(wave, wave, { 9.81 + wave(it) }), emptyList(), false)
        assertEquals("synthetic", lockstep.features.classification)
        assertFalse(lockstep.isHuman)
    }
}
