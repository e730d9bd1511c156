/* Stand-in for Umeng's analytics agent (see UMConfigure): the page-collection mode only. */
package com.umeng.analytics

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    @JvmStatic @Volatile var pageMode: PageMode? = null
        private set

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }
}
