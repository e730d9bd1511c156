package fateinfo

import com.welvidor.ivp.core.api.model.FateResponse
import com.welvidor.natives.ivp.common.bean.HttpResult
import network.ApiHolder
import network.request
import javax.inject.Inject
import javax.inject.Singleton

/** The fate card last read from the server, kept while the app runs. */
@Singleton
class FateInfoInMemoryDataSource @Inject constructor() {
    var fateInfo: FateResponse? = null
}

/** Reads the fate card on sale (v1/seek/vipInfo) and keeps it in [FateInfoInMemoryDataSource]. */
class FateInfoUseCase @Inject constructor(private val dataSource: FateInfoInMemoryDataSource) {
    suspend operator fun invoke(): HttpResult<FateResponse> =
        request { ApiHolder.api.getFateVipInfo(ApiHolder.createBody()) }
            .also { if (it is HttpResult.Success) dataSource.fateInfo = it.data }
}
