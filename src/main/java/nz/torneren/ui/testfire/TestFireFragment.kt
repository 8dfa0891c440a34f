/*
 * Gives test-fire screens a shared skeleton. Each subclass inflates and fills its own binding in
 * inflateBinding, and the base sets the view lifecycle owner, keeps the binding and releases it in
 * onDestroyView. The view model comes from the hosting activity, so every test-fire fragment of
 * that activity works on the same TestFireViewModel.
 */
package nz.torneren.ui.testfire

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.TestFireBindingBase
import testfire.TestFireViewModel

abstract class TestFireFragment : Fragment() {

    /**
     * Typed as ViewDataBinding so the base can hold and unbind whatever binding a subclass
     * returns.
     */
    private var binding: ViewDataBinding? = null

    val viewModel by activityViewModels<TestFireViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.statusEvent.observe(this) { originalStatusId ->
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs from onCreateView, while the fragment is attached, so subclasses may read the
        // activity-scoped viewModel inside inflateBinding.
        val binding = inflateBinding(inflater, container)
            .also { this.binding = it }
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    protected abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): TestFireBindingBase

    @AndroidEntryPoint
    class Generic : TestFireFragment() {
        override fun inflateBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
        ): TestFireBindingBase {
            val binding = TestFireBindingBase.inflate(
                inflater,
                container,
                false,
            )
            // Set before returning so the layout's expressions are bound to the shared view model.
            binding.viewModel = viewModel
            binding.setOnClickConfirm { _, _ ->
            }
            return binding
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }
}
