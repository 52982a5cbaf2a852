/*
 * Builds a POI screen from serialized content details: the header picture and title, then one view
 * per detail, appended in list order to the contents layout. Images are found in the hike's
 * download folder using travelId and reference, quizzes become a question with one button per
 * answer, and anything else is shown as HTML text. Quiz answers are reported to the host activity,
 * which must implement OnPoiFragmentInteractionListener.
 */
package com.dallevex.sdknavigation.poinative.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.navigation.models.MpAnswerList;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpQuizz;
import com.dallevex.sdknavigation.poinative.utils.MpTracksZippedFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A POI's screen: its picture, title and contents in order (images, texts, quizzes; other media
 * by name). A quiz is answered once: the right answer turns green, a wrong pick red, and the host
 * hears whether it was right.
 */
public class MpPoiFragment extends Fragment {
    private OnPoiFragmentInteractionListener listener;

    public static MpPoiFragment newInstance(ArrayList<MpDetailsPoi> details, String travelId, String reference,
                                            String pictureUrl, String title) {
        MpPoiFragment fragment = new MpPoiFragment();
        Bundle args = new Bundle();
        args.putSerializable("details", details);
        args.putString("travelId", travelId);
        args.putString("reference", reference);
        args.putString("pictureUrl", pictureUrl);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of the cast, attaching to an activity without the listener throws
        // ClassCastException at once rather than at the first answer.
        listener = (OnPoiFragmentInteractionListener) context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        View view = inflater.inflate(R.layout.mp_fragment_poi, container, false);
        showFile((ImageView) view.findViewById(R.id.poi_picture), args.getString("pictureUrl"));
        ((TextView) view.findViewById(R.id.poi_title)).setText(args.getString("title"));
        LinearLayout contents = view.findViewById(R.id.poi_contents);
        // Details are shown in their list order, not sorted by their order field.
        for (MpDetailsPoi detail : (List<MpDetailsPoi>) args.getSerializable("details")) {
            if (detail.getType() == MpDetailsPoi.TYPE_IMAGE) {
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                showFile(image, MpTracksZippedFileHelper.getDataContentPath(args.getString("travelId"),
                        args.getString("reference"), String.valueOf(detail.getData())));
                contents.addView(image);
            } else if (detail.getType() == MpDetailsPoi.TYPE_QUIZ && detail.getData() instanceof MpQuizz) {
                addQuiz(contents, (MpQuizz) detail.getData());
            } else {
                TextView text = new TextView(getContext());
                text.setText(Html.fromHtml(String.valueOf(detail.getData())));
                contents.addView(text);
            }
        }
        return view;
    }

    /**
     * Checks the URL's path on disk, so a missing file leaves the view blank.
     */
    private static void showFile(ImageView image, String url) {
        if (url != null && new File(Uri.parse(url).getPath()).exists()) {
            image.setImageURI(Uri.parse(url));
        }
    }

    private void addQuiz(LinearLayout contents, MpQuizz quizz) {
        TextView question = new TextView(getContext());
        question.setText(quizz.getQuestion().getContentQuestion());
        contents.addView(question);
        // Collected so that one click can reach every answer button of this quiz; each quiz gets
        // its own list.
        List<Button> buttons = new ArrayList<>();
        for (MpAnswerList answer : quizz.getQuestion().getAnswerList()) {
            Button button = new Button(getContext());
            button.setText(answer.getContentAnswer());
            button.setTag(answer);
            button.setOnClickListener(v -> {
                // Disabling every button lets the quiz be answered only once; the right answers
                // turn green whichever one was picked.
                for (Button b : buttons) {
                    b.setEnabled(false);
                    if (((MpAnswerList) b.getTag()).isRight()) {
                        b.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
                    }
                }
                // Only a wrong pick is painted red, since a right pick was already made green in
                // the loop.
                if (!answer.isRight()) {
                    v.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
                }
                // The listener set in onAttach is told whether the pick was right.
                listener.onPoiQuizAnswered(answer.isRight());
            });
            buttons.add(button);
            contents.addView(button);
        }
    }

    /**
     * Implemented by the host activity.
     */
    public interface OnPoiFragmentInteractionListener {
        void onPoiQuizAnswered(boolean right);
    }
}
