@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channel

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter

/**
 * Waiter that forwards to a continuation waiting for a channel result.
 */
internal class WaiterDelegate<E>(
    @JvmField val delegate: CancellableContinuationImpl<ChannelResult<E>>
) : Waiter by delegate // <-- implementation by delegation
