package com.cytavio.android.authentification.helper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import com.cytavio.android.authentification.callabcks.CalendarCallBack;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * DatePikerDialog used to display a calendar to the user,
 * 
 */
public class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {
	private Context context;
	private CalendarCallBack calendarCallBack;

	/**
	 * Context and callback are held as fields; onDateSet forwards to the callback.
	 */
	public DatePickerFragment(Context context, CalendarCallBack callBack) {
		this.context = context;
		this.calendarCallBack = callBack;
	}

	/**
	 * Used by the framework when the fragment is recreated.
	 */
	public DatePickerFragment() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the current date as the default date in the picker
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		int year = calendar.get(Calendar.YEAR);
		// Zero-based month, matching the DatePickerDialog constructor.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Create a new instance of DatePickerDialog and return it
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				context != null ? context : getActivity(), 0,
				this, year, month, day);
		// The latest selectable date is today minus 12 years.
		calendar.add(Calendar.YEAR, -12);
		datePickerDialog.getDatePicker().setMaxDate(
				calendar.getTimeInMillis());
		// A further 88 years back on the same calendar, so the earliest date is today minus 100
		// years; the two adds must stay in this order.
		calendar.add(Calendar.YEAR, -88);
		datePickerDialog.getDatePicker().setMinDate(
				calendar.getTimeInMillis());

		return datePickerDialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// A null callback just drops the picked date.
		if (calendarCallBack != null) {
			calendarCallBack.onDateSet(view, year, month, day);
		}
	}
}
