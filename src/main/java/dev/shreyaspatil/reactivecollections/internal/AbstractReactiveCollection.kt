package dev.shreyaspatil.reactivecollections.internal

import dev.shreyaspatil.reactivecollections.core.ReactiveCollection
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Holds the backing collection of an impl and its observers. The replay of one gives a new
 * collector the current snapshot; the unlimited buffer keeps every later one, equal ones too.
 */
internal abstract class AbstractReactiveCollection<E, C, M>(
    protected val internalCollection: M,
    private val snapshot: () -> C,
) : ReactiveCollection<C> {

    private val snapshots = MutableSharedFlow<C>(replay = 1, extraBufferCapacity = Channel.UNLIMITED)

    override val flow: Flow<C> = snapshots.asSharedFlow()

    /**
     * Must stay below snapshots: placed above, it would run while snapshots is still null.
     */
    init {
        notifyCollectionChanged()
    }

    protected fun notifyCollectionChanged() {
        // With the unlimited buffer, tryEmit never drops or suspends, so its result can be
        // ignored.
        snapshots.tryEmit(snapshot())
    }
}
