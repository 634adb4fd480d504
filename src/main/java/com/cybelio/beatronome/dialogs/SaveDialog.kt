package com.cybelio.beatronome.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.bar.Bar
import app.bar.BarGroup
import app.bar.BarGroupRepository
import app.bar.PracticeSesh
import app.databinding.SpinnerFormBinding
import app.ui.BarGroupListModel
import app.ui.ViewListener
import factory.ExtrasViewModelFactory
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R

/**
 * Dialog that sets the title of the Bar, BarGroup or PracticeSesh held in target and reports it to
 * the target fragment. Set target before the view is created.
 */
class SaveDialog : DialogFragment() {

  private val viewModel: BarGroupListModel by viewModels {
    ExtrasViewModelFactory(BarGroupRepository(App.instance!!))
  }
  lateinit var binding: SpinnerFormBinding
  var target: Any? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = DataBindingUtil.inflate(inflater, R.layout.dialog_save, container, false)
    binding.lifecycleOwner = this
    binding.setModel(viewModel)

    target?.let {
      val title: String = when (it) {
        is Bar  -> {
          viewModel.loadingFlag.value = true
          getString(R.string.bar)
        }
        is BarGroup      -> getString(R.string.group)
        is PracticeSesh   -> getString(R.string.session)
        else                   -> ".."
      }

      // A BarGroup uses the action_new_bar format and every other target uses action_save. The
      // type name fills the format argument.
      binding.labelText.text = String.format(getString(if (it is BarGroup) R.string.action_new_bar else R.string.action_save), title)
      if (it is BarGroup) viewModel.title.value = it.title
    }

    binding.secondButton.setOnClickListener(::onSaveClicked)
    binding.firstButton.setOnClickListener(::onCancelClicked)

    return binding.root
  }

  private fun onSaveClicked(view: View) {

    // The `!!` throws if title holds no value. An empty title keeps the dialog open and shows
    // a hint.
    val title = viewModel.title.value!!
    if (title.isNotEmpty()) {
      // The target fragment must implement ViewListener, or the cast below throws.
      target?.let {
        when (it) {
          is Bar    -> {
            it.title = title
            it.groupId = viewModel.selectedGroupIndex.value!!
            // A selected index of 0 is never stored. It becomes 2.
            if (it.groupId == 0) it.groupId = 2
            if (it.position == -1) it.position = 0
          }
          is BarGroup        -> it.title = title
          is PracticeSesh     -> {
            it.title = title
            if (it.id == -1) it.id = 0
          }
        }

        (targetFragment as ViewListener).onItemChanged(it)
      }

      // This runs even when target is null, in which case nothing is reported.
      this.dismiss()

    } else {
      // A duration of 1 equals Toast.LENGTH_LONG.
      Toast.makeText(context, context?.getString(R.string.dialog_save_title_hint), 1).show()
    }
  }

  private fun onCancelClicked(view: View) {
    this.dismiss()
  }
}
