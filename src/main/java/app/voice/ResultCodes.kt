/*
 * Groups numeric result codes under names that repeat each code's own value.
 */
package app.voice

object ResultCodes {

    const val code100311 = 100311

    const val code100233 = 100233

    const val code100323 = 100323

    const val code100336 = 100336

    const val code100804 = 100804

    const val code100805 = 100805

    const val code100347 = 100347

}
