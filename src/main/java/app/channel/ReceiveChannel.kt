package app.channel

import kotlinx.coroutines.channels.ChannelIterator
import java.util.concurrent.CancellationException

/**
 * Channel side that elements are received from.
 */
interface ReceiveChannel<E> {

    /**
     * Cancels receiving with the given cause.
     */
    fun cancel(cause: CancellationException?)

    /**
     * Operator form allows receiving with a for loop over the channel.
     */
    operator fun iterator(): ChannelIterator<E>
}
