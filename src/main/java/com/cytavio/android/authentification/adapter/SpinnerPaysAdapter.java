/*
 * Gives a spinner a list of strings, binding each one into a TextView of the item layout. The
 * entry that matches the default title resource is rendered as HTML with a red asterisk, and
 * drop-down rows reuse the same binding.
 */
package com.cytavio.android.authentification.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavio.android.R;

import java.util.List;

/**
 * Spinner Adapter for List Pays
 * 
 */

public class SpinnerPaysAdapter extends BaseAdapter {

	private List<String> myList;
	private Activity parentActivity;
	private LayoutInflater inflater;

	public SpinnerPaysAdapter(Activity parentActivity, List<String> myList) {
		this.parentActivity = parentActivity;
		this.myList = myList;
		// The inflater is taken once from the activity and reused for every new row.
		inflater = (LayoutInflater) this.parentActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return myList.size();
	}

	public Object getItem(int position) {
		return myList.get(position);
	}

	public long getItemId(int position) {
		// The id is the position itself, so ids shift if the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled view is offered; with a null root, no parent supplies
			// layout params to the inflated root.
			convertView = inflater.inflate(R.layout.spinner_sign_up_pays_item,
					null);
		}
		TextView spinnerItemStyle = (TextView) convertView
				.findViewById(R.id.spinnerItemStyle);
		String data = myList.get(position);
		// The match ignores case, so an entry that differs from the default title only in case
		// still shows the resource text plus the asterisk.
		if (data.equalsIgnoreCase(parentActivity
				.getString(R.string.inscription__title_pays_default))) {

			spinnerItemStyle
					.setText(Html.fromHtml("<p>"
							+ parentActivity
									.getString(R.string.inscription__title_pays_default)
							+ "<font color=\"red\">*</font>" + "</p>"));

		} else {
			spinnerItemStyle.setText(data);
		}

		spinnerItemStyle.setSelected(true);

		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		// BaseAdapter's implementation returns getView, so drop-down rows use the same layout and
		// asterisk rule.
		return super.getDropDownView(position, convertView, parent);
	}

}
