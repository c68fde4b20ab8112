package ru.brivora.utils

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.isActive

/**
 * Emits Unit every [period], the first time after [initialDelay]; the ticks run in [scope] and
 * stop when it is cancelled or the collector stops collecting.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun tickerFlow(
    scope: CoroutineScope,
    period: Duration,
    initialDelay: Duration = period
): Flow<Unit> = scope.produce {
    // With ZERO the first tick is immediate.
    delay(initialDelay)
    // The flow of consumeAsFlow can be collected only once; a second collect throws.
    while (isActive) {
        // The channel is rendezvous, so send waits for the collector and a slow collector delays
        // ticks instead of queueing them.
        send(Unit)
        delay(period)
    }
}.consumeAsFlow()
