/* Stand-in for Shanyan's init callback (see OneKeyLoginManager): 1022 is success, any other code failure. */
package com.chuanglan.shanyan_sdk.listener

fun interface InitListener {
    fun getInitStatus(code: Int, result: String)
}
