/*
 * Field-less event whose toString returns a fixed class-name string.
 */
package rocket

class LaunchRocketSuccessEvent {
    override fun toString(): String = "LaunchRocketSuccessEvent"
}
