/*
 * Builds a producer coroutine around a new channel. The channel gets the given capacity and
 * overflow policy, the scope's context is merged with the extra context, an optional completion
 * handler is attached, and the block starts with the coroutine as its receiver.
 */
package app.channel

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts a coroutine that sends into a new channel and returns that channel for receiving.
 */
fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    // The producer block runs in the new coroutine, but callers receive from this channel.
    val channel = Channel<E>(capacity, onBufferOverflow)
    // newCoroutineContext adds the given context to the scope's context, and the given elements
    // win where both define one.
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine<E>(newContext, channel)
    // Registered before start, so the handler is in place before the block can run.
    if (onCompletion != null) coroutine.invokeOnCompletion(onCompletion)
    coroutine.start(start, coroutine, block)
    // The coroutine itself is returned as the receive side.
    return coroutine
}
