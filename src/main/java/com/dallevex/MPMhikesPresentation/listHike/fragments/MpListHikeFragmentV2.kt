package com.dallevex.MPMhikesPresentation.listHike.fragments

import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams

/**
 * The list and map of a search's results opened from the search screens (displayListMapV2): the
 * hike list screen in search mode, with the map shown first.
 */
class MpListHikeFragmentV2 : MpListHikeFragment() {
    companion object {
        fun newInstance(entityId: String?, isMapDisplay: Boolean, isClustering: Boolean, isSearchDisplay: Boolean,
                        searchCriteria: SearchCriteriaParams?, showIconBackToCarousel: Boolean,
                        referenceList: ArrayList<String>?): MpListHikeFragmentV2 {
            val fragment = MpListHikeFragmentV2()
            fragment.arguments = MpListHikeFragment.newInstance(entityId, isMapDisplay, isClustering, isSearchDisplay,
                    true, searchCriteria, showIconBackToCarousel, referenceList).arguments
            return fragment
        }
    }
}
