/*
 * Groups static, independent helpers for formatting dates and numbers, adjusting colors and views,
 * launching intents, building partner list rows and measuring map distances. The only shared state
 * is the two date pattern constants. sortListPartner depends on getPartnerSortedByType sorting the
 * list it is given in place and returning that same list.
 */
package com.cytavio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cytavio.android.editor.model.LatLong;
import com.cytavio.android.rest.model.Partners;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Utils {

	private final static String SIMPLE_SHORT_DATE_PATTERN = "dd/MM/yyyy";
	private final static String SIMPLE_SHORT_DATE_LIST = "dd-MM-yyyy";
	
	
	/**
	 * SimpleDateFormat uses the default locale and time zone, so the same timestamp can print a
	 * different day in another zone.
	 */
	public static String getDateFromTimeStamp(long timeStamp){
		Date date=new Date(timeStamp);
		SimpleDateFormat sdf=new SimpleDateFormat(SIMPLE_SHORT_DATE_PATTERN);
		return sdf.format(date);
	}
	
	

	public static String getDateFromTimeStampForList(long timeStamp){
		Date date=new Date(timeStamp);
		SimpleDateFormat sdf=new SimpleDateFormat(SIMPLE_SHORT_DATE_LIST);
		return sdf.format(date);
	}
	/**
	 * Only alpha is scaled, rounding to the nearest int: an opaque color with ratio 0.5 gets alpha
	 * round(127.5) = 128, and RGB stay unchanged.
	 */
	public static int getColorWithAlpha(int color, float ratio) {

		int newColor = 0;
		int alpha = Math.round(Color.alpha(color) * ratio);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);

		newColor = Color.argb(alpha, r, g, b);
		return newColor;
	}

	/**
	 * Only a one-character result is padded: 7 gives "07", 12 gives "12", and -5 stays "-5".
	 */
	public static String format(int value) {
		StringBuilder sb = new StringBuilder();
		sb.append(value);
		if (sb.length() < 2) {
			sb.insert(0, ('0'));
		}
		return sb.toString();
	}

	/**
	 * Same arithmetic as NumberFormatter.durationFormatter, without the logging.
	 */
	public static String durationFormatter(double timestamp) {

		int minutes = (int) (timestamp % 60);
		int hours = (int) (timestamp / 60);

		return String.format("%d : %02d", hours, minutes);
	}

	/**
	 * Each animation's end listener starts the other, so the text fades out, then in, with no end.
	 * Each phase waits 1000 ms and then runs for 500 ms, and nothing here stops the cycle.
	 */
	public static void animateText(final TextView textView) {
		final Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(500);
		fadeIn.setStartOffset(1000);

		final Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(500);
		fadeOut.setStartOffset(1000);

		fadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				textView.startAnimation(fadeOut);
			}

			@Override
			public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationStart(Animation animation) { }
		});

		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				textView.startAnimation(fadeIn);
			}

			@Override
			public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationStart(Animation animation) { }
		});

		textView.startAnimation(fadeOut);
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// getIdentifier returns 0 when the platform has no status_bar_height dimen, which leaves
		// the result at 0 pixels.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}


	/**
	 * Convert a Drawable to Bitmap. A BitmapDrawable returns its own bitmap;
	 * any other drawable is drawn onto a new ARGB_8888 bitmap of its bounds,
	 * or of its intrinsic size when the bounds are empty.
	 * 
	 * 
	 * @param drawable Drawable
	 * @return Bitmap, with a size strictly greater than 0 when newly created.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {

		// Use the bounds if set, otherwise the intrinsic size.
		int width;
		int height;
		if (!drawable.getBounds().isEmpty()) {
			width = drawable.getBounds().width();
		} else {
			width = drawable.getIntrinsicWidth();
		}
		if (!drawable.getBounds().isEmpty()) {
			height = drawable.getBounds().height();
		} else {
			height = drawable.getIntrinsicHeight();
		}

		// Prevent a Bitmap from being zero size.
		if (width <= 0) {
			width = 1;
		}
		if (height <= 0) {
			height = 1;
		}

		// A BitmapDrawable returns its own bitmap, so the width and height computed above only
		// size the canvas path.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else {
			// Create a new bitmap and use a canvas to render the drawable into
			// the bitmap.
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// This changes the caller's drawable bounds to the bitmap size, and the change
			// persists after the call.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		}
	}

	public static void displayUrl(String url, Context ctx) {
		Intent intent = new Intent(
				android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		ctx.startActivity(intent);
	}


	public static void HideKeyboard(TextView comments, Activity ctx) {

		if (comments != null)
			comments.clearFocus();
		ctx.getApplicationContext();
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from whichever view has focus after clearFocus; if no view has
		// focus, the keyboard is left as it is.
		if (ctx.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static List<Partners> sortListPartner(List<Partners> listPartners) {
		List<Partners> tempList = new ArrayList<Partners>();
		String savedType = "";
		// The sort is done on listPartners itself, so the caller's list order changes too.
		List<Partners> sorted=getPartnerSortedByType(listPartners);
		for (Partners p : sorted) {
			// A header row (cell type 1) holding only the type is inserted each time the type
			// changes, and items get cell type 2. Input types B, A, A produce header A, A, A,
			// header B, B.
			if (p.getType().equalsIgnoreCase(savedType) == false) {
				// Header cell for a new partner type
				Partners partners = new Partners();
				partners.setCellType(1);
				partners.setType(p.getType());
				tempList.add(partners);
				savedType = partners.getType();
			}
			p.setCellType(2);
			tempList.add(p);
		}
		return tempList;
	}
	
	public static List<Partners> getPartnerSortedByType(List<Partners> list) {
		Collections.sort(list, new Comparator<Partners>() {
			@Override
			public int compare(Partners p1, Partners p2) {
				return p1.getType().compareTo(p2.getType());
			}
		});
		return list;
	}
	
	
	// Great-circle distance in meters (spherical law of cosines, earth radius 6378137 m).
	public static int distanceTo(LatLng startLatLng, LatLng endLatLng) {
		// The constant converts degrees to radians for the trig calls below.
		double lat1 = startLatLng.latitude * 0.01745329238474369;
		double long1 = startLatLng.longitude * 0.01745329238474369;
		double lat2 = endLatLng.latitude * 0.01745329238474369;
		double long2 = endLatLng.longitude * 0.01745329238474369;
		
		double cl1 = Math.cos(lat1);
		double cl2 = Math.cos(lat2);
		double sl1= Math.sin(lat1);
		double sl2= Math.sin(lat2);
		
		// The two longitude terms together equal cos(long1 - long2). For two equal points,
		// rounding can push the acos argument just above 1, where acos returns NaN and the int
		// cast then gives 0.
		double res = Math.acos(Math.cos(long1) * cl1 * cl2 * Math.cos(long2)
				+ cl1 * Math.sin(long1) * cl2 * Math.sin(long2) + sl1 * sl2) * 6378137.0;
		return (int) res;
		
		
	}
	
	public static LatLng toLatLng(LatLong latLong) {
		// Copies the two coordinates of the editor's LatLong into a Google Maps LatLng.
		return new LatLng(latLong.getLatitude(), latLong.getLongitude());

	}
	
}
