package com.bytedance.game.showmaker.lib.common

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The maker SDK's background threads: one cached pool of daemon threads named "maker-pool-N",
 * reached as executor, pool or MakerThreadPool.
 */
object ThreadPoolHelper {
    private val threadCount = AtomicInteger()

    /**
     * Threads are made on demand and reused. As daemons they never keep the process alive. Names
     * count up from 1.
     */
    @JvmStatic
    val executor: ExecutorService = Executors.newCachedThreadPool(ThreadFactory { runnable ->
        Thread(runnable, "maker-pool-${threadCount.incrementAndGet()}").apply { isDaemon = true }
    })

    @JvmStatic
    val pool: ExecutorService
        get() = executor

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }

    object MakerThreadPool {
        @JvmStatic
        fun execute(task: Runnable) {
            executor.execute(task)
        }

        @JvmStatic
        fun submit(task: Runnable): Future<*> = executor.submit(task)
    }
}
