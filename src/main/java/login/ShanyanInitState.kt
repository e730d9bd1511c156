package login

/** Whether the one-key login SDK came up (its init answered 1022); null until it has answered. */
object ShanyanInitState {
    @Volatile var success: Boolean? = null
        private set

    @JvmStatic
    fun setResult(success: Boolean) {
        this.success = success
    }
}
