/*
 * Lists two call service kinds, each tagged with an integer code.
 */
package app.startup

enum class CallServiceType(var code: Int) {

    CALLING(0),
    HOST_KEEP_ALIVE(1);
}
