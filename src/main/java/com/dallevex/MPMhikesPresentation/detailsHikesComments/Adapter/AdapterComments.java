/*
 * Binds a list of comments to rows that show the author's name, the comment text and a row of five
 * star images. The adapter keeps the list reference it was given, so the owner can change that
 * list and call notifyDataSetChanged to refresh the rows. Each bind writes every field, including
 * blanks for missing values, because recycled holders would otherwise still show the previous
 * row's content. Star images are coloured from the comment's note string, and they are looked up
 * through the context passed to the constructor.
 */
package com.dallevex.MPMhikesPresentation.detailsHikesComments.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.continuousQuery.listComments.model.MpComment;

import java.util.ArrayList;
import java.util.List;

public class AdapterComments extends RecyclerView.Adapter<AdapterComments.ViewHolder> {

    private static final String TAG = AdapterComments.class.getSimpleName();
    /**
     * The constructor replaces this empty list with the caller's list without copying it, so this
     * adapter and its owner share the same instance.
     */
    private List<MpComment> comments = new ArrayList<>();
    private Context context;

    public AdapterComments(List<MpComment> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row view to the RecyclerView itself,
        // which it does when it lays out the holder.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment_details_hikes, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Items are read by position from the shared list, so the list must not change between a
        // notify call and the next bind without another notify.
        final MpComment comment = comments.get(position);
        if (comment != null) {
            // The name is shown only when both parts are non-empty, joined by one space; if either
            // part is null or empty the whole name is blank rather than half shown.
            if (comment.getFirstName() != null && !comment.getFirstName().equalsIgnoreCase("") &&
                    comment.getLastName() != null && !comment.getLastName().equalsIgnoreCase("")){
                holder.nameAuthor.setText(comment.getFirstName() + " " + comment.getLastName());
            } else {
                // Clearing explicitly matters because the holder may have been bound to another
                // comment earlier.
                holder.nameAuthor.setText("");
            }

            if (comment.getComment() != null && !comment.getComment().equalsIgnoreCase("")) {
                holder.commentDescription.setText(comment.getComment());
            } else {
                holder.commentDescription.setText("");
            }
            // The star drawables come from the context, so without one the star images are left as
            // they were.
            if (context != null  ){
                if (comment.getNote() != null && !comment.getNote().equalsIgnoreCase("")) {

                    // The note is a rating from 1 to 5; unknown values show one star
                    switch (comment.getNote()) {
                        // Cases match the exact string, so a note such as "4.0" or " 4" falls
                        // through to the default and shows one yellow star followed by four grey
                        // ones.
                        case "1":
                            holder.startNoteOne.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteTwo.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            holder.startNoteThird.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            holder.startNoteFour.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            holder.startNoteFive.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            break;
                        case "2":
                            holder.startNoteOne.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteTwo.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteThird.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            holder.startNoteFour.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            holder.startNoteFive.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            break;
                        // For example, note "3" makes stars one to three yellow and stars four and
                        // five grey.
                        case "3":
                            holder.startNoteOne.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteTwo.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteThird.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteFour.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            holder.startNoteFive.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            break;
                        case "4":
                            holder.startNoteOne.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteTwo.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteThird.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteFour.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteFive.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            break;
                        case "5":
                            holder.startNoteOne.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteTwo.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteThird.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteFour.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteFive.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            break;
                        default:
                            holder.startNoteOne.setBackground(context.getDrawable(R.drawable.etoilejaune));
                            holder.startNoteTwo.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            holder.startNoteThird.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            holder.startNoteFour.setBackground(context.getDrawable(R.drawable.etoilegrise));
                            holder.startNoteFive.setBackground(context.getDrawable(R.drawable.etoilegrise));
                    }
                } else {
                    // A null or empty note removes every star background, so the row shows no
                    // rating instead of a zero rating.
                    holder.startNoteOne.setBackground(null);
                    holder.startNoteTwo.setBackground(null);
                    holder.startNoteThird.setBackground(null);
                    holder.startNoteFour.setBackground(null);
                    holder.startNoteFive.setBackground(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it follows any change the owner makes
        // to that list.
        return comments.size();
    }

    /**
     * Looks up the row's subviews once when the holder is created, so binding only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameAuthor;
        private TextView commentDescription;
        private ImageView startNoteOne, startNoteTwo, startNoteThird, startNoteFour, startNoteFive;

        public ViewHolder(View itemView) {
            super(itemView);

            nameAuthor      = itemView.findViewById(R.id.author);
            commentDescription = itemView.findViewById(R.id.comment);
            startNoteOne    = itemView.findViewById(R.id.start_note_one);
            startNoteTwo    = itemView.findViewById(R.id.start_note_two);
            startNoteThird  = itemView.findViewById(R.id.start_note_third);
            startNoteFour   = itemView.findViewById(R.id.start_note_fourt);
            startNoteFive   = itemView.findViewById(R.id.start_note_five);


        }
    }
}
