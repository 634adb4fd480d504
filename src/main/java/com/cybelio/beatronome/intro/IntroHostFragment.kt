/*
 * Runs the onboarding flow: a ViewPager of six slide fragments with skip, back, next and done
 * buttons and a page indicator. Scroll callbacks choose which buttons show and blend the
 * background colours of each pair of neighbouring slides. Selection and idle callbacks tell slides
 * when they become visible or hidden and when to start their visible job. The private adapter
 * keeps the instances the pager actually attached, so those callbacks reach live slides. Done, or
 * confirming the skip dialog, removes this view's observers from the shared MainViewModel and
 * navigates to the main destination.
 */
package com.cybelio.beatronome.intro

import android.animation.ArgbEvaluator
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import app.bar.BarRepository
import app.databinding.OnboardingLayoutBinding
import app.draw.BaseAppViewModel
import app.intro.IndicatorLayout
import app.intro.IntroBaseFragment
import app.intro.IntroCallbacks
import app.intro.IntroSlidesFragment
import app.intro.NoticeDialogFragment
import app.ui.viewmodel.MainViewModel
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R
import factory.ExtrasViewModelFactory

class IntroHostFragment : Fragment(), NoticeDialogFragment.Listener {

    /**
     * Activity-scoped, so it is shared with the activity and handed to the factory below as one of
     * its arguments.
     */
    private val baseViewModel: BaseAppViewModel by activityViewModels()
    // The same activity-scoped instance MainActivity makes; the factory builds it when the intro
    // is the first screen.
    private val viewModel: MainViewModel by activityViewModels {
        ExtrasViewModelFactory(arrayOf(baseViewModel, BarRepository(App.instance!!)))
    }

    private lateinit var binding: OnboardingLayoutBinding

    private lateinit var pagerAdapter: IntroPagerAdapter
    private lateinit var indicatorLayout: IndicatorLayout
    /**
     * Holds the six slides made in onCreateView; the adapter reads this same list.
     */
    private val fragments = mutableListOf<Fragment>()
    private val argbEvaluator = ArgbEvaluator()
    /**
     * Left page of the pair in view from the latest onPageScrolled call; during a swipe from page
     * 3 back to 2 it already reads 2.
     */
    private var currentPage = 0
    /**
     * Last page passed to onPageSelected, starting at 0, so that page can be told it is hidden.
     */
    private var selectedPage = 0

    /**
     * Confirming navigates to main through onDialogPositiveClick; declining only dismisses the
     * dialog.
     */
    private fun showNoticeDialog() {
        NoticeDialogFragment().apply {
            show(this@IntroHostFragment.childFragmentManager, "NoticeDialogFragment")
            setListener(this@IntroHostFragment)
        }
    }

    override fun onDialogPositiveClick(dialog: DialogFragment) {
        navigateToMain()
    }

    override fun onDialogNegativeClick(dialog: DialogFragment) {
        dialog.dismiss()
    }

    /**
     * Detaches only the observers owned by this view's lifecycle; other owners of the three
     * LiveData keep theirs.
     */
    private fun removeObservers() {
        // viewLifecycleOwner throws when no view exists, so removing is skipped once the view is
        // gone.
        if (view != null) {
            viewModel.apply {
                barVector.removeObservers(viewLifecycleOwner)
                touchEvents.removeObservers(viewLifecycleOwner)
                rhythmState.removeObservers(viewLifecycleOwner)
            }
        }
    }

    private fun navigateToMain() {
        // Observers are removed before navigating, while this fragment's view still exists.
        removeObservers()
        findNavController().navigate(R.id.nav_main)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro, container, false)

        // A recreated view runs this again, so the list is emptied first or it would grow past six
        // pages.
        fragments.clear()
        // The hard-coded 5 in the scroll listener and setCount(6) below rely on exactly six
        // slides, indices 0 to 5.
        for (i in 0 until 6) {
            fragments.add(IntroSlidesFragment.create(i))
        }

        pagerAdapter = IntroPagerAdapter(childFragmentManager, fragments)
        binding.viewPager.adapter = pagerAdapter
        binding.apply {
            doneButton.setOnClickListener { navigateToMain() }
            skipButton.setOnClickListener { showNoticeDialog() }
            // Back stops at page 0; next is hidden on the last page by the scroll listener.
            backButton.setOnClickListener { if (viewPager.currentItem > 0) viewPager.currentItem -= 1 }
            nextButton.setOnClickListener { viewPager.currentItem += 1 }
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Halfway from page 2 to 3 this gets position 2 with positionOffset 0.5.
                currentPage = position

                // Buttons are reset to the middle-page state, then page 0 shows skip instead of
                // back and page 5 shows done instead of next.
                binding.skipButton.visibility = View.INVISIBLE
                binding.doneButton.visibility = View.INVISIBLE

                binding.backButton.visibility = View.VISIBLE
                binding.nextButton.visibility = View.VISIBLE
                if (currentPage==0) {
                    binding.skipButton.visibility = View.VISIBLE
                    binding.backButton.visibility = View.INVISIBLE
                }
                else if (currentPage == 5) {
                    binding.nextButton.visibility = View.INVISIBLE
                    binding.doneButton.visibility = View.VISIBLE
                }

                // Page 5 has no right neighbour; at offset 0.25 on page 1 the colour is a quarter
                // of the way from page 1's to page 2's.
                if (position < 5) {
                    val currentFragment = pagerAdapter.getItem(position)
                    val nextFragment = pagerAdapter.getItem(position + 1)
                    blendPageColors(
                        currentFragment, nextFragment, positionOffset
                    )
                }
            }

            override fun onPageSelected(position: Int) {
                indicatorLayout.setPosition(position)

                // Every page must implement FragmentLifecycle, since this hard cast and the one
                // below throw otherwise.
                val visibleFragment = pagerAdapter.getItem(position)
                (visibleFragment as FragmentLifecycle).onPageVisible()

                // Notify the previous page that it is hidden (currentPage may already be the
                // new page after a backward swipe, so the last selected page is kept apart)
                val previousFragment = pagerAdapter.getItem(selectedPage)
                selectedPage = position
                (previousFragment as FragmentLifecycle).onPageHidden()
            }


            override fun onPageScrollStateChanged(state: Int) {
                // When the swipe animation stops, notify the current page
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Once idle, the last scrolled position is the settled page; the safe cast
                    // skips pages that are not IntroBaseFragment.
                    val currentFragment = pagerAdapter.getItem(currentPage)
                    (currentFragment as? IntroBaseFragment)?.launchVisibleJob()
                }
            }
        })

        // Guards against a second indicator; a recreated view's empty container gets a new one.
        if (binding.indicatorContainer.childCount == 0) {
            context?.let { ctx ->
                indicatorLayout = IndicatorLayout.create(ctx)
                indicatorLayout.apply {
                    setCount(6)
                    setPosition(currentPage)
                }

                if (binding.indicatorContainer.childCount == 0) {
                    binding.indicatorContainer.addView(indicatorLayout)
                }
            }
        }

        return binding.root
    }

    /**
     * Both pages get the same colour, so there is no seam between them mid-swipe; pages lacking
     * IntroCallbacks or not added are left unchanged.
     */
    private fun blendPageColors(
        currentFragment: Fragment, nextFragment: Fragment, positionOffset: Float
    ) {
        if (currentFragment is IntroCallbacks &&
            nextFragment is IntroCallbacks &&
            currentFragment.isAdded &&
            nextFragment.isAdded
        ) {
            val colorFrom = currentFragment.getBgColor()
            val colorTo = nextFragment.getBgColor()
            val blendedColor =
                argbEvaluator.evaluate(positionOffset, colorFrom, colorTo) as Int
            currentFragment.setBackgroundColorValue(blendedColor)
            nextFragment.setBackgroundColorValue(blendedColor)
        }
    }

    /**
     * Only the shown page is resumed; the host's listeners also call getItem, not just the pager.
     */
    private class IntroPagerAdapter(
        fragmentManager: FragmentManager,
        private val fragments: List<Fragment>
    ) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Position to instance the pager attached, which after state restoration can differ from
         * the list entry.
         */
        private val retainedFragments = SparseArray<Fragment>()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            retainedFragments.put(position, fragment)
            return fragment
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Dropping the mapping makes getItem fall back to the list entry, which
            // blendPageColors skips while it is not added.
            val fragment = retainedFragments.get(position)
            if (fragment != null) {
                retainedFragments.remove(position)
            }
            super.destroyItem(container, position, obj)
        }

        override fun getCount(): Int = fragments.size

        /**
         * Positions never instantiated return the list entry, which is also what
         * super.instantiateItem gets for a new page.
         */
        override fun getItem(position: Int): Fragment {
            return if (retainedFragments.get(position) != null)
                retainedFragments.get(position)
            else
                fragments[position]
        }
    }

    /**
     * Implemented by the slides so onPageSelected can tell the new page and the previous one about
     * the change.
     */
    interface FragmentLifecycle {
        fun onPageVisible()
        fun onPageHidden()
    }
}
