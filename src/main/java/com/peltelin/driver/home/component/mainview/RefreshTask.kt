/*
 * Runs the fragment's location check each time this Runnable executes.
 */
package com.peltelin.driver.home.component.mainview

/**
 * 执行位置检查的任务
 */
class RefreshTask(private val fragment: HomeFragment) : Runnable {

    override fun run() {
        fragment.checkLocation()
    }
}
