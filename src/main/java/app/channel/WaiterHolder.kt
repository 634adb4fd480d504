/*
 * Wraps a waiter in a holder whose text form includes the wrapped waiter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channel

import kotlinx.coroutines.Waiter

/**
 * Holds a waiter.
 */
internal class WaiterHolder(
    @JvmField val waiter: Waiter
) {
    override fun toString(): String = "WaiterEB($waiter)"
}
