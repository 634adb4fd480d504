/*
 * Lets producer code send elements while also acting as a coroutine scope.
 */
package app.channel

import kotlinx.coroutines.CoroutineScope

interface ProducerScope<in E> : CoroutineScope, SendChannel<E>
