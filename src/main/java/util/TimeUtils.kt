package util

/**
 * For example, 3725 gives 01:02:05. Hours do not wrap, so 90000 gives 25:00:00.
 */
object TimeUtils {
    /** Seconds as HH:mm:ss. */
    @JvmStatic
    fun format(seconds: Long): String = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
}
