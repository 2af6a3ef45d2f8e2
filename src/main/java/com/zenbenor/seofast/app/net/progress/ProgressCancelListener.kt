/*
 * Single-method callback used to signal that a progress operation was cancelled.
 */
package com.zenbenor.seofast.app.net.progress

interface ProgressCancelListener {
    fun onCancelProgress()
}
