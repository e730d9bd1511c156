/*
 * Shows card offers in a dialog anchored to the bottom of the screen and full screen width, and
 * lets the user pay for a chosen level. GardeVelViewModel supplies privileges for a ViewPager with
 * tabs and levels for a Compose list, and PayWayViewModel decides which pay buttons show. Picking
 * a level in the Compose list stores it through setGardeVelLevel, and a pay tap sends that level's
 * amount and levelId to the host activity's rechargeViewModel. The binding exists only between
 * onCreateView and onDestroyView, and observers use viewLifecycleOwner to stay within that span.
 */
package app.gardevel

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.databinding.FragmentGardeVelBinding
import app.gardevel.data.GardeVelUiState
import image.ImageFileCache
import app.pay.PayType
import app.user.UserDao
import util.Logger
import util.ToastUtils
import util.noFastClick
import com.google.android.material.tabs.TabLayoutMediator
import com.welvidor.ivp.core.api.model.SeekVipPrivilegeItem
import com.welvidor.ivp.login.R
import com.welvidor.natives.ivp.common.pay.PayWayViewModel
import com.welvidor.natives.ivp.mainpage.fate.card.GardeVelViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 缘分月卡页面，以对话框形式从底部弹出
 *
 */
class GardeVelFragment : GardeVelBaseFragment() {

    companion object {
        fun newInstance(): GardeVelFragment = GardeVelFragment()
    }

    private var _binding: FragmentGardeVelBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val gardeVelViewModel by viewModels<GardeVelViewModel>()
    private val payWayViewModel by viewModels<PayWayViewModel>()

    /**
     * Stays null until the Compose list reports a level, and new uiState data does not clear it.
     */
    private var gardeVelLevel: GardeVelLevel? = null
    /**
     * Kept so the next setupPages call can detach the mediator it replaces.
     */
    private var tabMediator: TabLayoutMediator? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passes false because the fragment machinery adds the returned root itself.
        _binding = FragmentGardeVelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and then the window is left
        // as it is.
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                width = MATCH_PARENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before loadGardeVel and requestPayWays send their requests.
        observeViewModels()
        setupAvatar()
        initEvent()
        loadGardeVel()
        payWayViewModel.requestPayWays()
    }

    private fun setupPages(data: List<SeekVipPrivilegeItem>) {
        val adapter = GardeVelPagerAdapter(this, data)
        binding.viewPager.apply {
            this.adapter = adapter
            // Keeps two pages on each side of the current one built, so nearby privilege pages are
            // not rebuilt while swiping.
            offscreenPageLimit = 2
        }

        // The tab configuration is left empty, so tabs get no text and the mediator only keeps tab
        // and page selection in step. The previous state's mediator is detached first.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
        }.apply { attach() }
    }

    private fun observeViewModels() {
        // Each emission rebuilds the pager adapter and tab mediator and replaces the Compose
        // content.
        gardeVelViewModel.uiState.observe(viewLifecycleOwner) {
            setPageData(it)
        }

        payWayViewModel.wxPayOpen.observe(viewLifecycleOwner) {
            // GONE rather than INVISIBLE, so a hidden pay button takes no space in the layout.
            binding.wxPay.visibility = if (it) VISIBLE else GONE
        }

        payWayViewModel.zfbPayOpen.observe(viewLifecycleOwner) {
            binding.zfbPay.visibility = if (it) VISIBLE else GONE
        }
    }

    private fun initEvent() {
        binding.wxPay.setOnClickListener(::onWxClick)
        binding.zfbPay.setOnClickListener(::onZfbClick)
    }

    //region 支付宝
    private fun onZfbClick(view: View) {
        view.noFastClick {
            recharge(PayType.ZFB)
        }
    }

    //region 微信
    private fun onWxClick(view: View) {
        view.noFastClick {
            recharge(PayType.WX)
        }
    }

    private fun recharge(payType: PayType) {
        Logger.i("card info: $gardeVelLevel")
        val card = gardeVelLevel
        // gardeVelLevel is only set by the GardeVelItems callback. Until then no order is created,
        // and the card data is requested again.
        if (card == null) {
            ToastUtils.show("获取配置信息失败，请稍后再试")
            loadGardeVel()
            return
        }

        (activity as? BaseActivity)?.rechargeViewModel?.createOrder(
            payType = payType.code,
            amount = card.amount,
            orderType = 201,
            levelId = card.levelId,
        )
    }

    private fun setPageData(data: GardeVelUiState) {
        setupPages(data.privileges)

        binding.composeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, which
            // matches the span in which the binding is valid.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            // Calling setContent again replaces the earlier list, but it does not reset
            // gardeVelLevel.
            setContent {
                GardeVelItems(
                    data.levels,
                    ::setGardeVelLevel,
                )
            }
        }
    }

    private fun loadGardeVel() {
        gardeVelViewModel.requestGardeVel()
    }

    private fun setGardeVelLevel(level: GardeVelLevel) {
        gardeVelLevel = level
    }

    private fun setupAvatar() {
        loadAvatar()
    }

    private fun loadAvatar() {
        // lifecycleScope runs on the main dispatcher, so only UserDao.getUser runs on IO and the
        // image load comes back to the main thread.
        lifecycleScope.launch {
            val user = withContext(Dispatchers.IO) {
                UserDao.getUser()
            }
            ImageFileCache.loadImage(
                requireContext(),
                binding.avatar,
                user.avatarUrl,
                R.drawable.ivp_common_default_avatar_80,
            )
        }
    }
}
