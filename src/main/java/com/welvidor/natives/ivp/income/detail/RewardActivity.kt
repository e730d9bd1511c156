/*
 * Shows reward income in a view-based screen with a gradient header, a today's-income label and a
 * tabbed pager with three fixed titles. onCreate wires the toolbar, header, tabs and rewardInfo
 * observer before calling load.
 */
package com.welvidor.natives.ivp.income.detail

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.activity.viewModels
import app.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welvidor.ivp.core.api.model.RewardInfo
import com.welvidor.natives.ivp.R
import databinding.ActivityRewardBinding
import reward.RewardPagerAdapter
import reward.RewardViewModel

class RewardActivity : BaseActivity() {

    private val viewModel: RewardViewModel by viewModels()
    private lateinit var binding: ActivityRewardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is used straight after super.onCreate, so setContentViewByDataBinding must have
        // assigned it by then, or the lateinit read throws.
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Vertical gradient running from the first color at the top to the second at the bottom.
        binding.header.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor("#E5C17F"),
                Color.parseColor("#F2D8A7"),
            ),
        )

        setupTabs()
        observeRewardInfo()
        viewModel.load()
    }

    override fun setContentViewByDataBinding() {
        binding = ActivityRewardBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun setupTabs() {
        binding.tabLayout.isSmoothScrollingEnabled = true
        // A transparent ripple hides press feedback, so only the selected background marks a tab.
        binding.tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.view.setBackgroundResource(R.drawable.reward_tab_selected_bg)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Clearing the background undoes what onTabSelected set, so only one tab is
                // highlighted at a time.
                tab.view.background = null
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        binding.viewPager.adapter = RewardPagerAdapter(this)
        // Titles are looked up by pager position, so the adapter must offer no more than three
        // pages or the array lookup throws.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = arrayOf("聊天流水", "通话流水", "礼物流水")[position]
        }.attach()
    }

    private fun observeRewardInfo() {
        // The observer is tied to this activity's lifecycle and rewrites the label with each new
        // RewardInfo.
        viewModel.rewardInfo.observe(this) { info ->
            showTodayIncome(info)
        }
    }

    private fun showTodayIncome(info: RewardInfo) {
        binding.todayIncome.text = info.todayIncome
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RewardActivity::class.java))
        }
    }
}
