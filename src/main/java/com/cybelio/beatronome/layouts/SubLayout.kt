/*
 * A square button that opens into a scrolling dropdown of SubView items, one for each beat of a
 * bar from PathBuilder.bars. The item at position 0 of subViews is the one on display. Tapping it
 * opens the list, and tapping another item reports that beat, moves the item to the front and
 * closes the list. Size and position are written as constraints into the parent, which must be a
 * ConstraintLayout. On attach the binding is found, the items are added, any pending selection is
 * applied, and on the first pre-draw the items are made square and stored vectors are applied.
 */
package com.cybelio.beatronome.layouts

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import app.databinding.SubSectionBinding
import app.draw.PathBuilder
import app.metronome.Beat
import app.metronome.NoteValue
import app.model.options.PathVector
import app.model.options.StyledPath
import app.model.options.VectorView
import app.ui.viewmodel.MainViewModel
import com.cybelio.beatronome.R
import com.cybelio.beatronome.visualization.SubView

class SubLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

	private lateinit var binding : SubSectionBinding
	var widthPercent = 0.2f
		set(value) {
			field = value
			// This writes constraints into the parent at once, so the view must already sit in a
			// ConstraintLayout.
			setConstraintRatio("1:1")
		}
	var note = NoteValue.QUARTER
	var selectedItem: Beat? = null
		set(item) {
			// A null value is ignored and the previous selection is kept.
			item?: return

			//get initial layout before layout is created
			if(!itemsAdded){
				// The selection is only stored here. onAttachedToWindow sets it again once the
				// items exist.
				field = item;
				return
			}

			// Strips L and H from the beat's text before comparing it with the bar's beats, so a
			// text such as "1H" matches "1".
			val stringBeat = item.toString().run {
				replace("L","").replace("H","")
			}
			val bar = PathBuilder.bars[note.ordinal]
			val numBeats = bar.numBeats
			// If no beat matches, the field keeps its old value, but selectionMade still becomes
			// true.
			for(i in 0 until numBeats)
			{
				val itemString = bar.beats[i].toString()
				if(itemString == stringBeat){
                    //OF TYPE SUBVIEW NEVER GONNA BE NULL HOPEFULLY
					val view = subViews.find { it.index == i }!!
					moveToFront(view)
					setDropDown(false)
					field = item
					break
				}
			}
			selectionMade = true
		}

	private var selectionMade = false
	private var itemsAdded = false
	private var storedVectors: List<StyledPath>? = null
	private val subViews: MutableList<SubView>
	private val itemLayoutParams : LinearLayout.LayoutParams
	private var intro = false
	var listener: OnItemSelectedListener? = null

	private var dropDown = false

	/**
	 * Opening makes the view 1:maxRatio tall and enables scrolling. Closing restores the 1:1
	 * square, scrolls back to the top and disables scrolling. Nothing happens before attach.
	 */
	fun setDropDown(value: Boolean) {
		if (!this::binding.isInitialized) return
		val bnd = binding
		if (value) {
			setBackgroundResource(R.drawable.bg_dropdown)
			this.background.alpha = 210
			setConstraintRatio("1:$maxRatio")
			bnd.scrollView.setEnableScrolling(true)
		} else {
			setBackgroundResource(R.drawable.bg_btn)
			setConstraintRatio("1:1")
			bnd.scrollView.scrollTo(0, 0)
			bnd.scrollView.setEnableScrolling(false)
			clearFocus()
		}

		// Re-adding the items in list order is what shows a reordering done by moveToFront.
		binding.dropdownContainer.removeAllViews()
		attachSubViews()
		binding.dropdownContainer.invalidate()
		dropDown = value
	}

	private fun attachSubViews() {
		subViews.forEach { subView ->
			(binding.dropdownContainer.addView(subView))
		}
	}

	init {
		// Creates one SubView for each beat of the first bar.
		subViews = run {
			val size = PathBuilder.bars[0].numBeats
			val list = mutableListOf<SubView>()
			for (i in 0 until size) {
				list.add(SubView(context))
			}
			list
		}

		// width is still 0 during construction. The height is set to the measured width in
		// onPreDraw.
		itemLayoutParams = LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			width
		)

		selectedItem = PathBuilder.bars[note.ordinal].beats[0]
	}

	private fun setupSubViews() {
		subViews.forEach { subView ->
			subView.setOnClickListener(null);
			subView.setOnClickListener { view ->
				val sub = view as SubView
				// Taking focus makes this the focused child that MainLayout checks for outside
				// taps.
				requestFocus()

				if (dropDown) {
					listener?.let {
						val beat = PathBuilder.bars[note.ordinal].beats[sub.index]
						it.onItemSelected(beat)
					}
					moveToFront(sub)
					setDropDown(false)
				} else {
					// While the list is closed, only the item at the front opens it.
					if (subViews.indexOf(subView) == 0) {
						setDropDown(true)
					}
				}
			}
			// The index is the item's position at setup and stays its identity afterwards.
			subView.index = subViews.indexOf(subView)
			binding.dropdownContainer.addView(subView)
		}
		itemsAdded = true
	}

	/**
	 * Puts the view first and keeps the others in index order. For example, from indices
	 * [2,0,1,3], choosing 3 removes 3 and the front 2, puts 3 first, and reinserts 2 at position
	 * 3, giving [3,0,1,2].
	 */
	private fun moveToFront(view: SubView) {
		val index = subViews[0].index //currently shown index by 0(bot)
		val greater = index < view.index
		when (index) {
			view.index -> return
			else -> {
				subViews.removeAt(subViews.indexOf(view));
				val temp = subViews.removeAt(0);
				subViews.add(0, view)
				subViews.add(if (greater) index + 1 else index, temp)
			}
		}
	}

	/**
	 * Integer division of screen height by measured width, minus 2 with ads or 1 without. For
	 * example, 1920/400 is 4, so without ads the open ratio is 1:3.
	 */
	private val maxRatio
		get() = Resources
			.getSystem()
			.displayMetrics
			.run { heightPixels / measuredWidth } - (if (showAds) 2 else 1)

	private fun setConstraintRatio(ratio: String) {
		val set = ConstraintSet()
		// Clones the parent's constraints and replaces only this view's width percent, ratio, and
		// top and end anchors.
		val constraintLayout = parent as ConstraintLayout
		set.clone(constraintLayout)
		set.constrainPercentWidth(id, widthPercent)
		set.setDimensionRatio(id, ratio)
		set.connect(
			id,
			ConstraintSet.TOP,
			if (intro) constraintLayout.findViewById<TimeLayout>(R.id.timeLayout)!!.id else constraintLayout.id,
			ConstraintSet.TOP,
			0
		)
		set.connect(id, ConstraintSet.END, constraintLayout.id, ConstraintSet.END, 0)
		set.applyTo(constraintLayout)
	}

	var showAds = false

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		val bnd = DataBindingUtil.findBinding<SubSectionBinding>(this)!!
		binding = bnd
		// Each SubView reports size changes to the bound view model.
		subViews.forEach { it.onSizeChangedListener = bnd.viewModel }
		if(!itemsAdded) setupSubViews()
		if(!selectionMade)
			// Assigning the property to itself replays a selection that was stored before the
			// items existed.
			selectedItem = selectedItem

		viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
			override fun onPreDraw(): Boolean {
				// Removing the listener makes this run only on the first pre-draw after this
				// attach.
				viewTreeObserver.removeOnPreDrawListener(this)
				// The items share one LayoutParams, and each is square: its height equals this
				// view's width.
				itemLayoutParams.height = measuredWidth

				subViews.forEach { item ->
					item.layoutParams = itemLayoutParams
				}
				setVectors(storedVectors)
				return true
			}
		})
	}

	interface OnItemSelectedListener {
		fun onItemSelected(beat: Beat)
	}

	fun setIntro(l : Boolean){
		// Takes effect only on the next setConstraintRatio call.
		intro = l
	}

	/**
	 * Vectors are looked up by view index, so the list needs an entry for every index. Before
	 * attach, the list is only stored: it is applied once the views are sized.
	 */
	fun setVectors(vectors: List<StyledPath>?) {
		storedVectors = vectors
		if (!itemsAdded)
			return

		// A null list leaves the current vectors in place.
		vectors?.let {
			subViews
				.forEach{ view ->
						view.vector = (
							PathVector(
								VectorView.ScaleType.FIT_SUB,
								it[view.index]
							)
						)
						// The vector is scaled to the item's size after it is assigned.
						view.fitVector()
					}
		}
	}

	fun setViewModel(mainModel: MainViewModel) {
		// Throws if called before attach, since binding is lateinit.
		binding.viewModel = mainModel
	}
}
