/*
 * Turns the rows of an Android Cursor into a list of Club objects, one per row. getClubList finds
 * each column's index by name once, walks the cursor from its first row to its last, and copies
 * the thirteen values of each row into a new Club. It closes the cursor when done, so a caller
 * must not use that cursor afterwards.
 */
package com.dallevex.MPMhikesPresentation.listClubContinuesQuery.helper;

import android.database.Cursor;

import com.google.common.base.Preconditions;
import com.dallevex.MPMhikesPresentation.listClubContinuesQuery.model.Club;

import java.util.ArrayList;

public class ClubCQHelper {


    /**
     * Requires a non-null cursor; a null one fails at once with Guava's NullPointerException
     * before anything is read.
     */
    public static ArrayList<Club> getClubList(Cursor clubCursor) {
        Preconditions.checkNotNull(clubCursor, "Cursor cannot be null");
        ArrayList<Club> clubsList = new ArrayList<Club>();

        // Indexes are looked up by column name once, not per row; a name missing from the query
        // gives -1, and reading that index fails inside the loop.
        int idClubIndex = clubCursor.getColumnIndex("idClub");
        int nameIndex = clubCursor.getColumnIndex("name");
        int distanceIndex = clubCursor.getColumnIndex("distance");
        int urlMomentoIndex = clubCursor.getColumnIndex("urlMomento");
        int urlPictureIndex = clubCursor.getColumnIndex("urlPicture");
        int entityIdIndex = clubCursor.getColumnIndex("entityId");
        int longitudeIndex = clubCursor.getColumnIndex("longitude");
        int latitudeIndex = clubCursor.getColumnIndex("latitude");
        int discriptionClubIndex = clubCursor.getColumnIndex("discriptionClub");
        int destinationIndex = clubCursor.getColumnIndex("destination");
        int typeIndex = clubCursor.getColumnIndex("type");
        int countAnimationIndex = clubCursor.getColumnIndex("countAnimation");
        int countHikeIndex = clubCursor.getColumnIndex("countHike");


        try {
        // An empty cursor makes moveToFirst return false, so the loop is skipped and an empty list
        // is returned.
        if (clubCursor.moveToFirst()){
            do {

                String idClub = clubCursor.getString(idClubIndex);
                String name = clubCursor.getString(nameIndex);
                Long distance = clubCursor.getLong(distanceIndex);
                String urlMomento = clubCursor.getString(urlMomentoIndex);
                String urlPicture = clubCursor.getString(urlPictureIndex);
                String entityId = clubCursor.getString(entityIdIndex);
                double longitude = clubCursor.getDouble(longitudeIndex);
                double latitude = clubCursor.getDouble(latitudeIndex);
                String discriptionClub = clubCursor.getString(discriptionClubIndex);
                String destination = clubCursor.getString(destinationIndex);
                String type = clubCursor.getString(typeIndex);
                int countAnimation = clubCursor.getInt(countAnimationIndex);
                int countHike = clubCursor.getInt(countHikeIndex);


                // Arguments follow the Club constructor's parameter order, which differs from the
                // order the columns were read in.
                Club clubItem = new Club(idClub, name ,urlPicture, distance,discriptionClub, urlMomento, entityId, longitude, latitude, destination, type, countAnimation, countHike);
                clubsList.add(clubItem);

            } while (clubCursor.moveToNext());
        }
        } finally {
            // The cursor is closed once reading ends, whether it had rows, none, or a read failed.
            clubCursor.close();
        }

        return clubsList;
    }

}
