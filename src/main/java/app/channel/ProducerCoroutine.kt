/*
 * Ties a coroutine's lifecycle to its channel: normal completion closes the channel, and
 * cancellation closes it with the cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package app.channel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelCoroutine
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

internal class ProducerCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>
) : ChannelCoroutine<E>(parentContext, channel, true, true), ProducerScope<E>, ReceiveChannel<E> {
    override val isActive: Boolean
        get() = super.isActive

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // close returns false when the channel was already closed; only then does an unhandled
        // cause go to the context's exception handling.
        if (!channel.close(cause) && !handled)
            handleCoroutineException(coroutineContext, cause)
    }
    override fun onCompleted(value: Unit) { channel.close() }
}
