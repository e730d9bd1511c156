/*
 * Shows the exchange list in a fragment by placing a ComposeView inside a FrameLayout. The list
 * data and the exchange action both come from the view model of the hosting
 * DiamondExchangeActivity.
 */
package diamond.exchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.welvidor.natives.ivp.income.exchange.DiamondExchangeActivity

class ExchangeFragment : Fragment() {

    private var viewModel: ExchangeViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Null when the fragment sits in any other activity; then the content lambda composes
        // nothing and the screen stays empty.
        viewModel = (activity as? DiamondExchangeActivity)?.getViewModel()
        val composeView =
            ComposeView(requireContext()).apply {
                // Ties disposal of the composition to the destruction of the view tree lifecycle,
                // so it is released together with the fragment's view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    viewModel
                        ?.let { exchangeViewModel ->
                            DiamondExchangeList(
                                exchangeModelList = exchangeViewModel.getExchangeList(),
                                onExchange = { model: DiamondExchangeModel -> exchangeViewModel.exchange(model) },
                            )
                        }
                }
            }
        return FrameLayout(requireContext()).apply {
            addView(composeView)
        }
    }

    companion object {

        fun newInstance(): ExchangeFragment = ExchangeFragment()
    }

}
