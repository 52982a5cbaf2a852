/*
 * Shows a dialog where the user types a text point of interest. On save, non-empty text is wrapped
 * in a PoiElement of the text type and published on RxBus, and the dialog closes; the dialog never
 * hands the element back directly, so only subscribers to that event receive it. Empty text keeps
 * the dialog open and shows a toast.
 */
package com.dallevex.sdkmodeeditor.contenu.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.myhikes.model.PoiElement
import com.dallevex.sdkmodeeditor.myhikes.model.TypePoiElement
import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent

class TextPoiDialogFragment : DialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app dialog theme; setStyle has to run before the dialog is created, which is
        // why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_text_poi_dialog, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.mCloseFragmentImageView).setOnClickListener {

            dismiss()

        }

        requireView().findViewById<TextView>(R.id.mSaveTextButton).setOnClickListener {

            val mEditText = requireView().findViewById<EditText>(R.id.mTextDescription)

            // TextUtils.isEmpty only rejects zero-length text, so an entry made only of spaces
            // still passes and is saved.
            if (!TextUtils.isEmpty(mEditText.text.toString())) {

                val poiElement = PoiElement()
                poiElement.type = TypePoiElement.TEXTE.id
                // The content is read again from the same field, so it equals the text checked
                // just above.
                poiElement.contentType = requireView().findViewById<EditText>(R.id.mTextDescription).text.toString()

                RxBus.publish(RxEvent.EventAddPoiElementInList(poiElement))


                dismiss()
            } else {

                Toast.makeText(activity, getString(R.string.poi_contenu_plz_enter_text), Toast.LENGTH_SHORT).show()

            }

        }


    }


}
