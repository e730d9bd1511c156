/*
 * Dialog fragment that shows RocketScreen in a bound ComposeView, wired to a fragment-scoped
 * RocketViewModel. The screen gets the cooldown and remaining-seconds values, a callback that
 * opens RocketDetailActivity, and a launch callback that calls launchRocket and then closes the
 * dialog.
 */
package rocket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.welvidor.rongim.other.rocket.RocketDetailActivity
import com.welvidor.rongim.other.rocket.RocketViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.RocketDialogBinding
import theme.PreviewContainer

@AndroidEntryPoint(ComposeBottomSheetDialogFragment::class)
internal class RocketDialogFragment : Hilt_RocketDialogFragment() {

    companion object {
        fun newInstance(): RocketDialogFragment {
            return RocketDialogFragment()
        }
    }

    private var binding: RocketDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; elsewhere it throws.
     */
    private val requireBinding get() = binding!!

    private val viewModel: RocketViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RocketDialogBinding.inflate(inflater, container, false).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, in step with
            // onDestroyView.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                PreviewContainer {
                    RocketScreen(
                        {
                            RocketDetailActivity.launch(requireContext())
                        },
                        viewModel.cooldownSeconds,
                        viewModel.remainingSeconds,
                        {
                            viewModel.launchRocket()
                            dismissAllowingStateLoss()
                        },
                    )
                }
            }
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment doesn't hold on to the destroyed view hierarchy.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        hideStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on the root area around the content close the dialog.
        requireBinding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // A null listener still marks the ComposeView clickable, so taps on it are consumed
        // instead of reaching the root.
        requireBinding.composeView.setOnClickListener(null)
    }
}
