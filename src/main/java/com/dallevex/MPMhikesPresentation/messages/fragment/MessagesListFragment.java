package com.dallevex.MPMhikesPresentation.messages.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dallevex.MPMhikesPresentation.messages.model.messagesRealTime;

import java.util.List;

/**
 * The real-time messages screen (its views and work are part 2 of the presentation SDK).
 */
public class MessagesListFragment extends Fragment {

    public static MessagesListFragment newInstance(String entityId, int allMessages, int unreadMessages) {
        MessagesListFragment fragment = new MessagesListFragment();
        Bundle args = new Bundle();
        args.putString("mpListEntityId", entityId);
        args.putInt("mpAllMsg", allMessages);
        args.putInt("mpNoReadMsg", unreadMessages);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnFragmentMessagesInteractionListener {
        List<messagesRealTime> getRealTimeMessageFromRealm();
    }
}
