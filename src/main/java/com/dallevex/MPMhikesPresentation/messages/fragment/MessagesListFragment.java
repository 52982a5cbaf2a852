/*
 * newInstance puts the entity id and the two counts in the arguments, and onCreate reads them.
 * onCreateView writes the title, asks the host for the stored messages, and hands the list, the
 * title view and both counts to MessagesAdapter, so the adapter can update the title itself. The
 * host is set in onAttach, which throws for a host that does not implement
 * OnFragmentMessagesInteractionListener, and is cleared in onDetach. The adapter's item callback,
 * isClickedItem, does nothing here.
 */
package com.dallevex.MPMhikesPresentation.messages.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.messages.adapter.MessagesAdapter;
import com.dallevex.MPMhikesPresentation.messages.model.messagesRealTime;

import java.util.List;

/**
 * The real-time messages screen: the messages the host keeps in Realm, newest first, with unread
 * over total in the title; a tap on an unread message marks it read (MessagesAdapter).
 */
public class MessagesListFragment extends Fragment implements MessagesAdapter.OnItemMessageClicked {
    private String entityId;
    private int allMessages;
    private int unreadMessages;
    private OnFragmentMessagesInteractionListener mListener;

    public static MessagesListFragment newInstance(String entityId, int allMessages, int unreadMessages) {
        MessagesListFragment fragment = new MessagesListFragment();
        Bundle args = new Bundle();
        args.putString("mpListEntityId", entityId);
        args.putInt("mpAllMsg", allMessages);
        args.putInt("mpNoReadMsg", unreadMessages);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both counts stay 0 and the title reads [0/0].
        if (getArguments() != null) {
            entityId = getArguments().getString("mpListEntityId");
            allMessages = getArguments().getInt("mpAllMsg");
            unreadMessages = getArguments().getInt("mpNoReadMsg");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp_fragment_messages, container, false);
        TextView title = view.findViewById(R.id.messages_title);
        // For example, 2 unread of 5 gives the messages text followed by " [2/5]".
        title.setText(getString(R.string.messages) + " [" + unreadMessages + "/" + allMessages + "]");
        // The back button hands over to the activity's back handling, and does nothing once the
        // fragment has no activity.
        view.findViewById(R.id.realtive_back).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        // This is called without a null check, because onAttach runs before onCreateView and has
        // set the listener by now.
        List<messagesRealTime> messages = mListener.getRealTimeMessageFromRealm();
        // An empty list shows the empty text, and the list still gets its adapter.
        view.findViewById(R.id.messages_empty).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recycler = view.findViewById(R.id.messages_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new MessagesAdapter(messages, getContext(), this, title, unreadMessages, allMessages));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentMessagesInteractionListener) {
            mListener = (OnFragmentMessagesInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentMessagesInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void isClickedItem() {
    }

    public interface OnFragmentMessagesInteractionListener {
        List<messagesRealTime> getRealTimeMessageFromRealm();
    }
}
