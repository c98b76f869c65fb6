/*
 * Declares a mutable map whose flow emits read-only Map snapshots.
 */
package dev.shreyaspatil.reactivecollections.core

interface MutableReactiveMap<K, V> : MutableMap<K, V>, ReactiveCollection<Map<K, V>>
