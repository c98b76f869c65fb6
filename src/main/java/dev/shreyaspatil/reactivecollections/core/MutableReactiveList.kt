/*
 * Declares a mutable list whose flow emits read-only List snapshots.
 */
package dev.shreyaspatil.reactivecollections.core

interface MutableReactiveList<E> : MutableList<E>, ReactiveCollection<List<E>>
