/*
 * Two-way data binding for a spinner of bar groups. The binding adapter fills a BarGroupAdapter
 * once, forwards selection changes to the inverse-binding listener, and moves the selection to the
 * bound group id. The inverse adapter then reads the selected group's id back, which needs a
 * filled adapter with a selection.
 */
package app.databinding.adapters

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import app.bar.BarGroup
import app.ui.BarGroupAdapter

/**
 * Bindings for spinners showing all available [BarGroup]s
 */

object BarGroupSpinnerBindings {

    @JvmStatic
    @BindingAdapter(value = ["barGroups", "groupId", "groupIdAttrChanged"], requireAll = false)
    fun Spinner.populateBarGroups(barGroups: List<BarGroup>?,
                                  selectedGroupId: Int?,
                                  listener: InverseBindingListener?) {

        if (adapter == null) {
            adapter = BarGroupAdapter()
            setSelection(0, false)
        }
        // Groups are copied only while the adapter is empty, so a later, changed list is ignored.
        // After filling, the last group is preselected without animation.
        if (adapter.count == 0 && barGroups != null) {
            (adapter as BarGroupAdapter).barGroups.addAll(barGroups)
            (adapter as BarGroupAdapter).notifyDataSetChanged()
            setSelection(barGroups.lastIndex, false)
        }
        if (onItemSelectedListener == null) {
            // The listener is installed once, and every selection calls onChange so data binding
            // reads getSelectedGroupId back into the model.
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    listener?.onChange()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        selectedGroupId?.let {
            val index = (adapter as BarGroupAdapter).getPositionForId(selectedGroupId)
            // A -1 from getPositionForId, meaning an unknown id, leaves the selection alone, and
            // the current position is not selected again.
            if (index != -1 && index != selectedItemPosition) {
                setSelection(index)
            }
        }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "groupId")
    fun Spinner.getSelectedGroupId(): Int {
        // The non-null cast throws if nothing is selected.
        val group = selectedItem as BarGroup
        return group.groupId
    }
}
