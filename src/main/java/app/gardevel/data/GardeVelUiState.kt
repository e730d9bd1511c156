package app.gardevel.data

import com.welvidor.ivp.core.api.model.SeekVipPrivilegeItem

/** What the fate-card dialog shows: the privilege pages and the prices of LEVEL1 and LEVEL2. */
data class GardeVelUiState(val privileges: List<SeekVipPrivilegeItem>, val levels: List<Int>)
