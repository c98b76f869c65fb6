/*
 * Declares a mutable set whose flow emits read-only Set snapshots.
 */
package dev.shreyaspatil.reactivecollections.core

interface MutableReactiveSet<E> : MutableSet<E>, ReactiveCollection<Set<E>>
