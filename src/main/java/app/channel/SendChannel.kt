/*
 * Sending side of a channel: a suspending send, and close with an optional cause.
 */
package app.channel

interface SendChannel<in E> {
    suspend fun send(element: E)
    fun close(cause: Throwable? = null): Boolean
}
