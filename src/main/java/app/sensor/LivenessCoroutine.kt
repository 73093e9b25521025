package app.sensor

import kotlinx.coroutines.delay

// Samples repeatedly until a human is detected or the attempts run out.
suspend fun livenessCoroutine(collector: SensorCollector2) {
    var retries = 0
    val maxRetries = 10
    // At most 10 collections, with a 5-second pause between them but none after the last.
    while (retries < maxRetries) {
        retries++
        val result = collector.collectSamples()
        if (result != null && result.isHuman) {
            collector.samples.value = result
            collector.collecting.value = false
            return
        }
        if (retries < maxRetries) {
            delay(5000)
        }
    }
    // Reached only when no attempt detected a human; samples is left unchanged.
    collector.collecting.value = false
}
