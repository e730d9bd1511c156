package app.pay

/** How an order is paid; [code] is the server's payType. */
enum class PayType(val code: Int) {
    WX(1),
    ZFB(2),
}
