/*
 * Binds chat-style messages to RecyclerView rows, rendering each message body as HTML, bold red
 * while unread, with a date and time taken from a seconds timestamp. Tapping an unread row sends a
 * read receipt through ReadMessagePresenter, which reports back to this adapter as its listener.
 * The tap also marks the message read through MessageDataUtils and on the model, and lowers an
 * unread counter shown in a TextView the caller passes in. A nested Html.TagHandler turns ul/ol/li
 * tags into tab-indented bullet or numbered lines.
 */
package com.dallevex.MPMhikesPresentation.messages.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.messages.messageDataUtils.MessageDataUtils;
import com.dallevex.MPMhikesPresentation.messages.model.messagesRealTime;
import com.dallevex.MPMhikesPresentation.messages.presenter.ReadMessagePresenter;
import com.dallevex.MPMhikesPresentation.requests.readMessage.ReadMessageListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.xml.sax.XMLReader;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MyViewHolder> implements ReadMessageListener {
    /**
     * Header view supplied by the caller; rewritten as "[unread/total]" each time an unread
     * message is first tapped.
     */
    TextView NonLuMessageView;
    /**
     * Unread count shared by all rows, starting from the constructor value and decremented once
     * per message marked read.
     */
    int messagaeNonLu;
    int allmessage;
    private List<messagesRealTime> listMessage = new ArrayList<>();
    private Context context;
    private ReadMessagePresenter mReadMessagePresenter;
    private OnItemMessageClicked mListener;
    Typeface typeface;
    boolean isTextViewClicked = false;
    int messageclick;


    public MessagesAdapter(List<messagesRealTime> listMessage, Context context, OnItemMessageClicked mListener, TextView nonLuMessageView, int messagaeNonLu, int allmessage) {
        this.listMessage = listMessage;
        this.context = context;
        this.mListener = mListener;
        this.NonLuMessageView = nonLuMessageView;
        this.messagaeNonLu = messagaeNonLu;
        this.allmessage = allmessage;
        // The adapter is the presenter's listener, so request outcomes arrive in the three
        // callbacks below.
        mReadMessagePresenter = new ReadMessagePresenter(this);
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after an insert or removal a different message takes over an id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only ever matched to the position
        // it was created for.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View messages = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_item, parent, false);
        return new MyViewHolder(messages);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        String BtDescription;
        final messagesRealTime message = listMessage.get(position);
        // Rows whose model is null or whose text is empty keep the raw inflated layout, with no
        // text and no click listener.
        if (message != null && !message.getMessage().isEmpty()) {
            // The badge is only ever made visible here, never hidden again.
            if (MessageDataUtils.getMessageType(message.getIdMessage()).equals("alerte")) {
                holder.alert_badge.setVisibility(View.VISIBLE);
            }
            if (!message.isRead()) {
                // Unread text goes through plain Html.fromHtml without an image getter, so images
                // in it are only fetched once the message is shown as read.
                BtDescription = "<font color='red'>" + "<b>" + "<p>" + message.getMessage() + "</p>" + "</b>" + "</font> ";
                holder.messageContent.setText(Html.fromHtml(BtDescription));
                holder.messageTime.setTypeface(null, Typeface.BOLD);
            } else {
                holder.messageContent.setHtml(message.getMessage(), new HtmlHttpImageGetter(holder.messageContent));
                holder.messageTime.setTypeface(null, Typeface.NORMAL);
            }
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
            // The stored date is in seconds; multiplying by the long 1000L gives milliseconds in
            // long arithmetic, e.g. 1,700,000,000 becomes 1,700,000,000,000, which would overflow
            // an int.
            Date dateSent = new Date(message.getDateMessage() * 1000L);
            String dateToShow = sdfDate.format(dateSent);
            String timeToShow = sdfTime.format(dateSent);
            holder.messageTime.setVisibility(View.VISIBLE);
            holder.messageTime.setText(dateToShow + " " + context.getString(R.string.at) + " " + timeToShow);

            holder.messageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap on an unread message sends anything; later taps just
                    // reset the time to normal weight.
                    if (!message.isRead()) {
                        Long unixTime = System.currentTimeMillis();
                        sendReadMessageToServer(message.getIdMessage(), unixTime);
                        MessageDataUtils.setMessageAssRead(message.getIdMessage());
                        holder.messageContent.setHtml(message.getMessage(), new HtmlHttpImageGetter(holder.messageContent));
                        // The label is built from the value after the decrement, e.g. 3 unread of
                        // 10 shows "[2/10]" and the field then becomes 2.
                        int messageRemaining = messagaeNonLu - 1;
                        NonLuMessageView.setText(context.getResources().getString(R.string.messages) + " " + "[" + messageRemaining + "/" + allmessage + "]");
                        messagaeNonLu--;
                        // Marking the model read makes a rebind render it normally and stops a
                        // second receipt from being sent.
                        message.setIsRead(true);
                    }
                    holder.messageTime.setTypeface(null, Typeface.NORMAL);
                }
            });
        }
    }

    private void sendReadMessageToServer(Integer idMessage, Long unixTime) {
        if (mReadMessagePresenter != null) {
            mReadMessagePresenter.sendReadMessage(idMessage, unixTime);
        }
    }

    @Override
    public int getItemCount() {
        return listMessage.size();
    }

    @Override
    public void readMessageRequestSucceeded(int result) {
        // Success, failure and timeout are only logged; the local read state was already changed
        // on tap and is not rolled back.
        Log.d("Request", "readMessageRequestSucceeded " + result);
    }

    @Override
    public void readMessageRequestFailed() {
        Log.d("Request", "readMessageRequestFailed");
    }

    @Override
    public void readMessageRequestDidtimeOut() {
        Log.d("Request", "readMessageRequestDidtimeOut");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        HtmlTextView messageContent;
        TextView messageTime;
        RelativeLayout layoutBackground;
        ImageView arrowMessages;
        RelativeLayout clickMessages;
        ImageView alert_badge;

        public MyViewHolder(View itemView) {
            super(itemView);
            messageContent = itemView.findViewById(R.id.message_content);
            messageTime = itemView.findViewById(R.id.time_message);
            layoutBackground = itemView.findViewById(R.id.layout_background);
            arrowMessages = itemView.findViewById(R.id.arrow_messages);
            clickMessages = itemView.findViewById(R.id.message);
            alert_badge = itemView.findViewById(R.id.alert_badge);
            // Combined with per-position view types, this keeps each row's views attached to a
            // single message.
            setIsRecyclable(false);
            ButterKnife.bind(this, itemView);
        }

    }


    /*
     * tags handler ul and ol
     * */
    public class UlTagHandler implements Html.TagHandler {

        /**
         * Toggles because handleTag fires for both the opening and closing li without checking
         * opening: the first call appends the marker, the second re-arms it.
         */
        boolean first = true;
        String parent = null;

        int index = 1;

        public void handleTag(final boolean opening, final String tag, final Editable output,
                              final XMLReader xmlReader) {
            // Both opening and closing ul/ol tags reset numbering, so each list starts at 1.
            if (tag.equals("ul")) {
                parent = "ul";
                index = 1;
            } else if (tag.equals("ol")) {
                parent = "ol";
                index = 1;
            }
            if (tag.equals("li")) {
                // Stays 0 for empty output, so the marker is then prefixed with a newline.
                char lastChar = 0;
                if (output.length() > 0)
                    lastChar = output.charAt(output.length() - 1);
                if (parent.equals("ul")) {
                    if (first) {
                        if (lastChar == '\n')
                            output.append("\t•  ");
                        else
                            output.append("\n\t•  ");
                        first = false;
                    } else {
                        first = true;
                    }
                } else {
                    // For two ol items the sequence is open "1. ", close, open "2. ", close, with
                    // index ending at 3.
                    if (first) {
                        if (lastChar == '\n')
                            output.append("\t" + index + ". ");
                        else
                            output.append("\n\t" + index + ". ");
                        first = false;
                        index++;
                    } else {
                        first = true;
                    }
                }
            }
        }
    }

    public interface OnItemMessageClicked {
        void isClickedItem();
    }
}
