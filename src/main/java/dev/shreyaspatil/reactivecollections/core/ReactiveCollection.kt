package dev.shreyaspatil.reactivecollections.core

import kotlinx.coroutines.flow.Flow

/**
 * Observable through [flow]: a collector first receives the current snapshot, then one snapshot
 * for every notifying call, in order, none conflated or dropped, equal ones too.
 */
interface ReactiveCollection<out C> {
    /**
     * A shared flow never completes, so collectors must bound it, as with take or first.
     */
    val flow: Flow<C>
}
