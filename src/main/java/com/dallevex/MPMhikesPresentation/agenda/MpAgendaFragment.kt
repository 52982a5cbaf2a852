/*
 * Shows an agenda image fetched through an AgendaPresenter, plus a back control. onCreateView
 * inflates the layout, binds the views, creates the presenter and asks it for the agenda. The
 * presenter answers through one of two callbacks. agendaRequestSucceeded passes a URL that Picasso
 * loads into the zoomable PhotoView. agendaRequestFailed swaps the image for a not-found message.
 */
package com.dallevex.MPMhikesPresentation.agenda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.github.chrisbanes.photoview.PhotoView
import com.dallevex.MPMhikesPresentation.R
import com.dallevex.MPMhikesPresentation.requests.agenda.AgendaListener
import com.dallevex.MPMhikesPresentation.requests.agenda.AgendaPresenter
import com.squareup.picasso.Picasso

class MpAgendaFragment : Fragment(), View.OnClickListener, AgendaListener {

	private lateinit var mAgendaContent: PhotoView
	private lateinit var mAgendaNotFound: TextView
	private lateinit var iconBack: RelativeLayout
	private lateinit var mAgendaPresenter: AgendaPresenter


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.mp_fragment_agenda, container, false)
		initViews(view)
		// Must run after initViews, because mAgendaPresenter is lateinit and only assigned there;
		// calling it earlier would throw.
		getUrlAgenda()
		return view
	}

	private fun initViews(view: View) {
		mAgendaContent = view.findViewById(R.id.agenda_content)
		mAgendaContent.setOnClickListener(this)
		mAgendaNotFound = view.findViewById(R.id.agenda_not_found)
		iconBack = view.findViewById(R.id.realtive_back)
		iconBack.setOnClickListener(this)
		mAgendaPresenter = AgendaPresenter(this)
	}


	override fun onClick(mView: View) {
		when (mView.id){
			// Only the back layout is handled; clicks on the image reach this method but match no
			// branch.
			R.id.realtive_back -> {(activity as AppCompatActivity).onBackPressed()}
		}
	}

	private fun getUrlAgenda() = mAgendaPresenter.sendGetAgendaFromServer()

	override fun agendaRequestFailed(code: Int) {
		mAgendaContent.visibility = View.GONE
		mAgendaNotFound.visibility = View.VISIBLE
	}

	override fun agendaRequestSucceeded(url: String?) {
		// requireActivity below throws when the fragment is detached, so the load is skipped then;
		// a null or empty URL also leaves every view as it was.
		if(activity != null) {
			if (url != null && url != "") {
				mAgendaContent.visibility = View.VISIBLE
				Picasso.with(requireActivity()).load(url).into(mAgendaContent)
			}
		}
	}

}
