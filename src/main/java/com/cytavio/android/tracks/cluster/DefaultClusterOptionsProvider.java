/*
 * Builds and caches the round map icons that stand in for groups of markers, each showing the
 * group's marker count in bold text on a filled circle. The constructor reads colors and
 * dimensions from resources once and builds the three paints, which also sets the blur and
 * shadow-offset fields. For each cluster, getClusterOptions looks the count up in an LRU cache; on
 * a miss, createIcon measures the text into the shared bounds rectangle, sizes a square bitmap
 * from it, then draws the circle and the text. Because bounds is reused, those steps must run in
 * that order and never concurrently.
 */
package com.cytavio.android.tracks.cluster;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.collection.LruCache;

import com.androidmapsextensions.ClusterOptions;
import com.androidmapsextensions.ClusterOptionsProvider;
import com.androidmapsextensions.Marker;
import com.cytavio.android.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.List;

public class DefaultClusterOptionsProvider implements ClusterOptionsProvider
{

	/**
	 * Icons keyed by marker count, capped at 128 entries, so clusters of the same size share one
	 * bitmap.
	 */
	private final LruCache<Integer, BitmapDescriptor> cache = new LruCache<Integer, BitmapDescriptor>(128);
	/**
	 * One options object is reused for every cluster, and each getClusterOptions call overwrites
	 * its icon; the centre anchor puts the circle's middle on the cluster position.
	 */
	private final ClusterOptions clusterOptions = new ClusterOptions().anchor(0.5f, 0.5f);
	/**
	 * Fill color per size tier: index j applies when the count is at least 10^j. Only one tier is
	 * set, so every count of one or more uses the primary color.
	 */
	private final int[] colors;

	/**
	 * Bounds of the current label, written by calculateTextSize and read by calculateIconSize and
	 * drawText.
	 */
	private final Rect bounds = new Rect();
	private final Paint circlePaint;
	/**
	 * Null when the shadow blur radius resource is not positive; drawCircle then skips the shadow.
	 */
	private final Paint circleShadowPaint;

	private final Paint textPaint;

	/**
	 * Set while the paints are built. Shadow offsets stay 0 when the text has no shadow.
	 */
	private float blurRadius;
	private float shadowBlurRadius;
	private float shadowOffsetX;
	private float shadowOffsetY;

	private float textPadding;

	public DefaultClusterOptionsProvider(Resources resources)
	{
		colors = new int[]{ resources.getColor(R.color.primary_color_app) };

		circlePaint = createCirclePaint(resources);
		circleShadowPaint = createCircleShadowPaint(resources);
		textPaint = createTextPaint(resources);

		textPadding = resources.getDimension(R.dimen.ame_default_cluster_text_padding);
	}

	private Paint createCirclePaint(Resources resources)
	{
		Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Kept in a field because calculateIconSize and drawCircle leave room for this blur.
		blurRadius = resources.getDimension(R.dimen.ame_default_cluster_circle_blur_radius);
		if (blurRadius > 0)
			circlePaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
		return circlePaint;
	}

	private Paint createCircleShadowPaint(Resources resources)
	{
		float radius = resources.getDimension(R.dimen.ame_default_cluster_circle_shadow_blur_radius);
		if (radius > 0)
		{
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			float offsetX = resources.getDimension(R.dimen.ame_default_cluster_circle_shadow_offset_x);
			float offsetY = resources.getDimension(R.dimen.ame_default_cluster_circle_shadow_offset_y);
			int color = resources.getColor(R.color.ame_default_cluster_circle_shadow_color);
			paint.setShadowLayer(radius, offsetX, offsetY, color);
			return paint;
		}
		return null;
	}

	private Paint createTextPaint(Resources resources)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(resources.getColor(R.color.ame_default_cluster_text_color));
		shadowBlurRadius = resources.getDimension(R.dimen.ame_default_cluster_text_shadow_blur_radius);
		if (shadowBlurRadius > 0)
		{
			shadowOffsetX = resources.getDimension(R.dimen.ame_default_cluster_text_shadow_offset_x);
			shadowOffsetY = resources.getDimension(R.dimen.ame_default_cluster_text_shadow_offset_y);
			int color = resources.getColor(R.color.ame_default_cluster_text_shadow_color);
			paint.setShadowLayer(shadowBlurRadius, shadowOffsetX, shadowOffsetY, color);
		}
		paint.setTextSize(resources.getDimension(R.dimen.ame_default_cluster_text_size));
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		return paint;
	}

	@Override
	public ClusterOptions getClusterOptions(List<Marker> cluster)
	{
		int markers = cluster.size();
		// An icon depends only on the count, so the count alone is the cache key.
		BitmapDescriptor icon = cache.get(markers);
		if (icon == null)
		{
			icon = createIcon(markers);
			cache.put(markers, icon);
		}
		return clusterOptions.icon(icon);
	}

	private BitmapDescriptor createIcon(int markers)
	{
		String text = String.valueOf(markers);
		// Must run before calculateIconSize and drawText, which read the bounds filled here.
		calculateTextSize(text);

		int width = calculateIconSize();
		int height = width;

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawCircle(canvas, markers, width);
		drawText(canvas, text, width);

		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	private void calculateTextSize(String text)
	{
		textPaint.getTextBounds(text, 0, text.length(), bounds);
	}

	private int calculateIconSize()
	{
		int iconWidth = bounds.width();
		int iconHeight = bounds.height();

		// The text rectangle's diagonal is the smallest circle diameter that holds it, and padding
		// plus blur are added on both sides. For bounds 20x14, padding 4 and no blur: sqrt(596) is
		// about 24.41, plus 8 gives 32.41, rounded up to 33.
		return (int) Math.ceil((textPadding + blurRadius) * 2 + Math.sqrt(iconWidth * iconWidth + iconHeight * iconHeight));
	}

	private void drawCircle(Canvas canvas, int markers, float width)
	{
		float r = width / 2;
		if (circleShadowPaint != null)
			canvas.drawCircle(r, r, r - blurRadius, circleShadowPaint);
		// Scans from the highest tier down and stops at the first threshold 10^j that the count
		// reaches.
		for (int j = colors.length - 1; j >= 0; j--)
		{
			if (markers >= Math.pow(10, j))
			{
				circlePaint.setColor(colors[j]);
				break;
			}
		}
		// Inset by blurRadius so the SOLID blur halo stays inside the bitmap.
		canvas.drawCircle(r, r, r - blurRadius, circlePaint);
	}

	private void drawText(Canvas canvas, String text, int width)
	{
		// The halving is integer division. Subtracting bounds.left and bounds.top (negative above
		// the baseline) turns the centred rectangle into a drawing origin, and half the shadow
		// offset is removed so text and shadow are centred together. For width 33, text width 20,
		// left 1 and no shadow, x is 6 - 1 = 5.
		canvas.drawText(text, Math.round((width - bounds.width()) / 2 - bounds.left - shadowOffsetX / 2),
		                Math.round((width - bounds.height()) / 2 - bounds.top - shadowOffsetY / 2), textPaint);
	}

}
