/*
 * Feeds a ListView with one MpListLanguagesItem row per hike language, passing each language with
 * its active flag so that row can show the check.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage;

import java.util.List;

/**
 * The languages of a hike in the details' language panel, the active one checked.
 */
public class MpAdapterHikeDetailsLanguages extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is held, not copied, so changes made to it appear after
     * notifyDataSetChanged.
     */
    private final List<MPHikeLanguage> languages;

    public MpAdapterHikeDetailsLanguages(Context context, List<MPHikeLanguage> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return languages.size();
    }

    @Override
    public MPHikeLanguage getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it already is an MpListLanguagesItem; anything else
        // is replaced by a new row.
        MpListLanguagesItem item = convertView instanceof MpListLanguagesItem ? (MpListLanguagesItem) convertView : new MpListLanguagesItem(context);
        // Every call redraws the row from the item's current active flag, so reused rows never
        // keep an old check.
        item.displays(getItem(position), getItem(position).isActive());
        return item;
    }
}
