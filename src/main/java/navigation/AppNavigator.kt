package navigation

import greeting.CustomGreetingActivity
import util.AppUtils

/** Opens the app's screens from anywhere. */
object AppNavigator {
    fun navigateToCustomGreeting() = CustomGreetingActivity.start(AppUtils.getApp())
}
