/*
 * Backs a list view of editor tracks, binding each row's name and a send or resend label chosen
 * from the flag the listener stores per folder path. The listener also serves as the Context used
 * to inflate rows and read strings. Tapping the label asks the listener to open the share screen
 * for that row's folder. setItems only swaps the list, so callers refresh the view themselves.
 */
package com.cytavio.android.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavio.android.R;
import com.cytavio.android.editor.fragment.EditorTrackListFragment;
import com.cytavio.android.editor.helper.EditorTrackModel;

import java.util.List;

public class EditorTrackListAdapter extends BaseAdapter {

		/**
		 * Preferences file name that the activity also uses to read and write the per-path sent
		 * flags.
		 */
		public static final String PREF_NAME = "STATUS_PREF";
		private List<EditorTrackModel> items;
		private EditorTrackListFragment.OnFragmentInteractionListener onFragmentInteractionListener;

		public EditorTrackListAdapter(List<EditorTrackModel> items,
									  EditorTrackListFragment.OnFragmentInteractionListener onFragmentInteractionListener) {
				this.items = items;
				this.onFragmentInteractionListener = onFragmentInteractionListener;
		}

		private static class ViewHolder {
				private TextView titleText;
				private TextView sendText;
		}

		/**
		 * The holder is tagged onto the view only when the view is first inflated;
		 * retrieveViewHolder reads it back when the view is recycled.
		 */
		private static ViewHolder saveViewHolder(final View v) {
				final ViewHolder holder = new ViewHolder();
				holder.titleText = v.findViewById(R.id.track_name);
				holder.sendText = v.findViewById(R.id.send_track);
				v.setTag(holder);
				return holder;
		}

		@Override
		public int getCount() {
				return items.size() > 0 ? items.size() : 0;
		}

		@Override
		public Object getItem(final int position) {
				return position;
		}

		@Override
		public long getItemId(final int position) {
				return position;
		}

		@Override
		public int getItemViewType(final int position) {
				return position;
		}

		@Override
		public View getView(final int position, View v, final ViewGroup vg) {

				// With no listener, nothing is inflated or bound, and the incoming view, possibly
				// null, is returned as is.
				if (onFragmentInteractionListener != null) {
						if (v == null) {
								// The listener is cast to Context, so it must be a Context such as
								// EditorTrackListActivity.
								final LayoutInflater inflater = (LayoutInflater) ((Context) onFragmentInteractionListener).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								v = inflater.inflate(R.layout.track_editor_item, null);
								saveViewHolder(v);
						}
						ViewHolder holder = retrieveViewHolder(v);
						holder.titleText.setText(items.get(position).getName());
						if (onFragmentInteractionListener.getMemorizedStatusParcour(items.get(position).getFolderCompletePath())) {
								holder
										.sendText
										.setText(((Context) onFragmentInteractionListener)
												.getResources().getString(
														R.string.screen_editor_track_resend_hike));
						} else {
								holder
										.sendText
										.setText(((Context) onFragmentInteractionListener)
												.getResources().getString(
														R.string.screen_editor_track_send_hike));
						}
						// The click listener is set again on every bind, so a recycled view opens
						// the row now at this position.
						holder.sendText.setOnClickListener(cv -> {
								final String selectedHikeFolderCompletePath = items.get(position)
										.getFolderCompletePath();

								// Open the share screen for the selected hike
								onFragmentInteractionListener.displayShareRouteFragment(selectedHikeFolderCompletePath);
						});
				}

				return v;
		}

		public void setItems(List<EditorTrackModel> items) {
				this.items = items;
		}

		private ViewHolder retrieveViewHolder(final View v) {
				return (ViewHolder) v.getTag();
		}
}
