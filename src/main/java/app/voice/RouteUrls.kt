package app.voice

object RouteUrls {

    const val bugSvipUrl = "apps://bugSvip"
    const val sevenDayTaskUrl = "apps://sevenDayTask"

}
