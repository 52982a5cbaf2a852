/*
 * Parses one GPX track point out of a text buffer that a reader keeps appending to. Each call to
 * parse looks only at the last trkpt in the buffer and returns true once that element is complete,
 * filling the coordinate, elevation and extension fields that the getters return. A value the
 * element lacks keeps what the object held before, which is 0 or "" on a new instance.
 */
package com.cytavio.android.download.GPX;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A track point of a GPX file, as GpxParser reads them one by one:
 * {@code <trkpt lat=".." lon=".."><ele>..</ele><extensions poiact=".." dangeract=".." orientation=".." ></extensions></trkpt>}
 * (the form MapEditorFragment writes). poiact and dangeract stay "" when absent.
 */
public class TrkPt {
    /**
     * Anchored at the end with $, so it matches only an element that closes the buffer, either
     * self-closed or with a body. DOTALL lets the body span lines. Group 3 is null in the
     * self-closed form.
     */
    private static final Pattern TRKPT = Pattern.compile("<trkpt\\b([^>]*?)(/>|>(.*?)</trkpt>)$", Pattern.DOTALL);
    private static final Pattern ELE = Pattern.compile("<ele>\\s*([^<]*?)\\s*</ele>");
    private static final Pattern EXTENSIONS = Pattern.compile("<extensions\\b([^>]*)>");

    private double lat;
    private double lon;
    private double ele;
    private float mOrientation;
    private String mPoiact = "";
    private String mDangeract = "";

    public TrkPt() {
    }

    /**
     * Reads the last trkpt element of the buffer once the buffer ends with it; returns false while
     * it doesn't (yet).
     */
    public boolean parse(StringBuilder buffer) {
        int length = buffer.length();
        // Cheap early exit: a complete element always ends the buffer with '>'.
        if (length < 2 || buffer.charAt(length - 1) != '>') return false;
        // lastIndexOf limits parsing to the newest point, so earlier points left in the buffer are
        // ignored.
        int start = buffer.lastIndexOf("<trkpt");
        if (start < 0) return false;
        Matcher m = TRKPT.matcher(buffer.substring(start));
        // A buffer ending in "<ele>12</ele>" ends with '>' but has no closing </trkpt> yet, so
        // find fails and parse reports false.
        if (!m.find()) return false;
        String attributes = m.group(1);
        String body = m.group(3) != null ? m.group(3) : "";
        lat = toDouble(attribute(attributes, "lat"));
        lon = toDouble(attribute(attributes, "lon"));
        Matcher e = ELE.matcher(body);
        if (e.find()) ele = toDouble(e.group(1));
        Matcher x = EXTENSIONS.matcher(body);
        if (x.find()) {
            String poiact = attribute(x.group(1), "poiact");
            String dangeract = attribute(x.group(1), "dangeract");
            mPoiact = poiact != null ? poiact : "";
            mDangeract = dangeract != null ? dangeract : "";
            mOrientation = (float) toDouble(attribute(x.group(1), "orientation"));
        }
        return true;
    }

    private static String attribute(String attributes, String name) {
        // The leading \b keeps "lat" from matching inside a longer name such as "xlat". Only
        // double-quoted values are found, and a missing attribute gives null.
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(attributes);
        return m.find() ? m.group(1) : null;
    }

    private static double toDouble(String value) {
        // Null, blank and unparsable text all give 0. Comma decimals are accepted: "12,5" becomes
        // 12.5.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Double.parseDouble(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public double getEle() {
        return ele;
    }

    public float getmOrientation() {
        return mOrientation;
    }

    public String getmPoiact() {
        return mPoiact;
    }

    public String getmDangeract() {
        return mDangeract;
    }

    @Override
    public String toString() {
        return "TrkPt{lat=" + lat + ", lon=" + lon + ", ele=" + ele + ", orientation=" + mOrientation
                + ", poiact='" + mPoiact + "', dangeract='" + mDangeract + "'}";
    }
}
