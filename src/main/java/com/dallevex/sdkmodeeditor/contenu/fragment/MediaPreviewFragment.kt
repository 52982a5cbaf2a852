/*
 * Plays the video or sound file of a PoiElement in a VideoView with playback controls, and shows
 * an icon over the player for sounds. The element travels as a Parcelable in the fragment
 * arguments: newInstance stores it, onCreate reads it back, and onViewCreated wires the player
 * from it. A fragment built without newInstance gets no media path and hides the icon.
 */
package com.dallevex.sdkmodeeditor.contenu.fragment

import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.myhikes.model.PoiElement
import com.dallevex.sdkmodeeditor.myhikes.model.TypePoiElement

/**
 * Fragment to play the media (video or sound) of a PoiElement
 */
class MediaPreviewFragment : Fragment() {

    /**
     * Stays null when the arguments lack the element; every later use goes through safe calls, so
     * nothing then plays.
     */
    var currentPoiElement: PoiElement? = null

    companion object {
        fun newInstance(poiElement: PoiElement) = MediaPreviewFragment().apply {
            arguments = Bundle().apply {
                // The key must match the one read in onCreate.
                putParcelable("currentPoiElement", poiElement)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read again on each creation, so the element comes back after the fragment is recreated.
        currentPoiElement = arguments?.getParcelable("currentPoiElement")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_media_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mediaController = MediaController(activity)
        mediaController.setAnchorView(requireView().findViewById(R.id.mVideoView));

        // Rewind to the start when playback completes
        requireView().findViewById<VideoView>(R.id.mVideoView).setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer) {
                // Moves back to the start after playback ends, so pressing play again replays from
                // the beginning.
                requireView().findViewById<VideoView>(R.id.mVideoView).seekTo(0)
            }
        })
        requireView().findViewById<VideoView>(R.id.mVideoView).setMediaController(mediaController)
        // With a null element or path no URI is set, and the start call below has nothing to play.
        currentPoiElement?.path?.let { requireView().findViewById<VideoView>(R.id.mVideoView).setVideoURI(Uri.parse(it)) }

        // Show frame (start at milisecond 1)
        requireView().findViewById<VideoView>(R.id.mVideoView).setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                requireView().findViewById<VideoView>(R.id.mVideoView).seekTo(1)
            }
        })
        // Called before preparation finishes; the VideoView begins playback once the media is
        // prepared.
        requireView().findViewById<VideoView>(R.id.mVideoView).start()
        requireView().findViewById<VideoView>(R.id.mVideoView).requestFocus()

        mediaController.setMediaPlayer(requireView().findViewById(R.id.mVideoView))
        // Deferred to a posted task so the controller is shown after the view is laid out, not
        // while it is still being set up.
        view.post { mediaController.show() }

        // displays the audio icon if it is a sound file
        if (currentPoiElement?.type == TypePoiElement.SOUND.id) {
            val imageView = requireView().findViewById<ImageView>(R.id.mImageView)
            imageView.visibility = View.VISIBLE
            requireView().findViewById<VideoView>(R.id.mVideoView).setBackgroundColor(Color.BLACK)
        } else {
            // Any type other than SOUND, including a null element, hides the icon.
            val imageView = requireView().findViewById<ImageView>(R.id.mImageView)
            imageView.visibility = View.GONE
        }
    }
}
