package roller

import com.welvidor.ivp.core.api.model.RollerBean

/** The wheel: draws left and nine slots, the centre one (index 4) empty. */
data class RollerInfo(val leftDrawTimes: Int, val awardList: List<RollerBean?>)
