/*
 * Looks up an Executor registered under one of four marker classes and wraps it in a coroutine
 * dispatcher. Index 0 uses Marker, 1 uses Lightweight, 2 uses Background, and any other index uses
 * Tag. The companion provides one shared instance per index, and each call builds a new dispatcher
 * over the looked-up executor.
 */
package app.di

import container.CallContext
import components.AsyncCallable
import components.ComponentContainer
import kotlinx.coroutines.asCoroutineDispatcher
import app.marker.Background
import app.marker.Lightweight
import app.marker.Marker
import app.marker.Tag
import java.util.concurrent.Executor

/**
 * The index chooses which qualifier the Executor is looked up under. Each call wraps it in
 * a new coroutine dispatcher.
 */
class ExecutorComponentFactory(val index: Int) : AsyncCallable {

    override fun call(container: CallContext): Any {
        when (index) {
            0 -> {
                val ref = ComponentContainer(Marker::class.java, Executor::class.java)
                // Throws ClassCastException if the container returns something other than an
                // Executor.
                val executor = container.get(ref) as Executor
                return executor.asCoroutineDispatcher()
            }

            1 -> {
                val ref =
                    ComponentContainer(Lightweight::class.java, Executor::class.java)
                val executor = container.get(ref) as Executor
                return executor.asCoroutineDispatcher()
            }

            2 -> {
                val ref =
                    ComponentContainer(Background::class.java, Executor::class.java)
                val executor = container.get(ref) as Executor
                return executor.asCoroutineDispatcher()
            }

            else -> {
                val ref = ComponentContainer(Tag::class.java, Executor::class.java)
                val executor = container.get(ref) as Executor
                return executor.asCoroutineDispatcher()
            }
        }
    }

    companion object {

        /**
         * BLOCKING is tied to Marker, and UI to Tag, not to classes named after them.
         */
        @JvmField
        val BLOCKING = ExecutorComponentFactory(0)

        @JvmField
        val LIGHTWEIGHT = ExecutorComponentFactory(1)

        @JvmField
        val BACKGROUND = ExecutorComponentFactory(2)

        @JvmField
        val UI = ExecutorComponentFactory(3)
    }
}
