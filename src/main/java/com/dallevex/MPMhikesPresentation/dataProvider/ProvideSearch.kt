/*
 * Runs a hike search as soon as it is constructed and keeps the outcome in its own public fields.
 * The init block creates a GetSearchHikeManager, registers this object as its listener and sends
 * the criteria. Each callback then overwrites response with a status text. Only the success
 * callback replaces hikesList.
 */
package com.dallevex.MPMhikesPresentation.dataProvider

import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike
import com.dallevex.MPMhikesPresentation.requests.getHikes.model.MPHikesResponse
import com.dallevex.MPMhikesPresentation.requests.sendSearch.manager.GetSearchHikeManager
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams

class ProvideSearch(val searchCriteriaParams: SearchCriteriaParams, var hikesList: List<MPHike>?, var response: String): GetSearchHikeManager.OnSearchHikeListener {

    var getSearchHikeManager: GetSearchHikeManager? = null

    init{
        getSearchHikeManager = GetSearchHikeManager()
        getSearchHikeManager!!.setSearchHikesListener(this)
        getSearchHikeManager!!.sendSearchHikesManagerRequest(searchCriteriaParams)
    }


    override fun onRequestSearchHikeSucceeded(hikes: List<MPHike>?, getHikesResponseContent: MPHikesResponse?) {
        this.hikesList = hikes
        // Callers tell outcomes apart by response: this text on success, otherwise "Time out " or
        // "Failed " followed by typeRequest.
        response = "Succeeded"
    }

    override fun ronRequestSearchHikeDidTimeOut(typeRequest: String) {
        response = "Time out $typeRequest"
    }

    override fun onRequestSearchHikeFailed(code: Int, typeRequest: String) {
        response = "Failed $typeRequest"
    }

}
