/*
 * Draws a radio button that, while checked, fills the view with a rounded rectangle in the
 * resource color and cuts the label out of it as transparent pixels. While unchecked it draws like
 * a plain RadioButton. The XML position attribute chooses which corners are rounded. Each checked
 * draw builds three view-sized bitmaps, the background, a text mask and the result, and composites
 * them.
 */
package com.cytavio.android.search.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.cytavio.android.R;

public class CustomRadioButton extends RadioButton {

    public static final String POSITION = "position";


    public static final String POSITION_LEFT = "left";
    public static final String POSITION_CENTER = "center";
    public static final String POSITION_RIGHT = "right";

    /**
     * Compared with equals against the three constants, so a value must match one of them exactly
     * to choose a corner layout.
     */
    private String mPosition = POSITION_LEFT;

    private float mRadius;

    private int mColor;

    /**
     * Reads the un-namespaced "position" XML attribute; when it is absent the left default is
     * kept.
     */
    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Récupération des propriétés
        //De quel côté dessiner
        String position = attrs.getAttributeValue(null, POSITION);
        if (position != null) {
            mPosition = position;
        }
        //le rayon des coins arrondi
        mRadius = getResources().getDimension(R.dimen.radio_corner_radius);
        //la couleur de fond
        mColor = getResources().getColor(R.color.radio_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isChecked()) {
            Bitmap bg = createBg();
            Bitmap mask = createMask();
            mask(bg, mask, canvas);
        } else
            super.onDraw(canvas);
    }

    private Bitmap createBg() {
        Bitmap bg = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        float[] rect = null;

        if (POSITION_LEFT.equals(mPosition)) {
            // Radii come as four x/y pairs starting at the top-left corner and going clockwise, so
            // with a radius of 8 the left layout is {8,8,0,0,0,0,8,8} and rounds the top-left and
            // bottom-left corners.
            rect = new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius};
        } else if (POSITION_CENTER.equals(mPosition)) {
            rect = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        } else if (POSITION_RIGHT.equals(mPosition)) {
            // Rounds only the top-right and bottom-right corners, and the center layout keeps
            // every corner square.
            rect = new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0};
        }

        ShapeDrawable sDrawable = new ShapeDrawable(new RoundRectShape(rect, null, null));
        sDrawable.setBounds(0, 0, getWidth(), getHeight());
        sDrawable.getPaint().setAntiAlias(true);
        sDrawable.getPaint().setStyle(Paint.Style.FILL);
        sDrawable.getPaint().setColor(mColor);
        sDrawable.draw(new Canvas(bg));

        return bg;
    }

    private Bitmap createMask() {
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);

        Canvas c = new Canvas(mask);
        // Only the alpha of the drawn text matters, because DST_OUT erases the background wherever
        // the mask is opaque, leaving the label as see-through holes.
        c.drawText(getText().toString(), getWidth() / 2.0F, getBaseline(), paint);

        return mask;
    }

    private void mask(Bitmap bg, Bitmap mask, Canvas canvas) {
        Paint paint;
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(false);
        c.drawBitmap(bg, 0, 0, paint);

        // Cut the text shape out of the background
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        c.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        // When checked, this bitmap replaces the normal RadioButton drawing, so neither the button
        // graphic nor the normal text is drawn.
        canvas.drawBitmap(result, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
    }

}
