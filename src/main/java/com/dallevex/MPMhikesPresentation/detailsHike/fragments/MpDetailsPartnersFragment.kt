/*
 * Hosts a partners details screen inside a collapsing app bar. Once the view exists, onViewCreated
 * sets up the bar. It starts expanded, the collapsing layout's own title is off, and the toolbar
 * gets a back icon that calls the activity's back handling. An offset listener switches the
 * toolbar title as the bar scrolls.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dallevex.MPMhikesPresentation.R

class MpDetailsPartnersFragment : Fragment() {

    companion object {
        fun newInstance(): MpDetailsPartnersFragment {
            return MpDetailsPartnersFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mp_details_partners, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here rather than in onCreateView because requireView throws until onCreateView
        // has returned the view.
        initCoordinatorLayout()
    }

    private fun initCoordinatorLayout() {
        val appBarLayout = requireView().findViewById(R.id.app_bar) as AppBarLayout
        appBarLayout.setExpanded(true)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).isTitleEnabled = false
        requireView().findViewById<Toolbar>(R.id.toolbar2).navigationIcon = requireActivity().getDrawable(R.drawable.icon_back)
        requireView().findViewById<Toolbar>(R.id.toolbar2).setNavigationOnClickListener {
            if(activity != null) {
                (activity as AppCompatActivity).onBackPressed()
            }
        }

        // Shows the toolbar title only while the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            var isShow = false
            // A value of -1 means the range has not been read yet; the first offset callback reads
            // totalScrollRange, and the value is kept after that.
            var scrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset goes from 0 when the bar is expanded down to minus the scroll
                // range when it is collapsed. With a range of 300, the title appears at an offset
                // of -300.
                if (scrollRange + verticalOffset == 0) {
                    requireView().findViewById<Toolbar>(R.id.toolbar2).title = "Title"
                    isShow = true
                } else if (isShow){
                    requireView().findViewById<Toolbar>(R.id.toolbar2).title = " "
                    isShow = false
                }
            }
        })
    }


}
