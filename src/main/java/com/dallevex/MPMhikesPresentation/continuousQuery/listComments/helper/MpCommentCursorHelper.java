/*
 * Turns every row of a comment cursor into an MpComment and returns them in cursor order.
 */
package com.dallevex.MPMhikesPresentation.continuousQuery.listComments.helper;

import android.database.Cursor;

import com.google.common.base.Preconditions;
import com.dallevex.MPMhikesPresentation.continuousQuery.listComments.model.MpComment;

import java.util.ArrayList;

public class MpCommentCursorHelper {


    public static ArrayList<MpComment> FetchCommentList(Cursor cursor) {


        Preconditions.checkNotNull(cursor, "Cursor cannot be null");
        //get index cursor pointer
        int col_id = cursor.getColumnIndex("idComment");
        int col_idHike = cursor.getColumnIndex("hikeId");
        int col_firstname = cursor.getColumnIndex("firstName");
        int col_lastname = cursor.getColumnIndex("lastName");
        int col_comment = cursor.getColumnIndex("comment");
        int col_note = cursor.getColumnIndex("note");


        // select data from comment
        ArrayList<MpComment> results = new ArrayList<>();


        // moveToFirst returns false for an empty cursor, which gives an empty list rather than
        // null. The cursor is not closed here, and it is left past its last row for the caller to
        // manage.
        if (cursor.moveToFirst()) {
            do {
                // idComment is read as an int, while hikeId, note and the name fields are read as
                // strings, matching the MpComment setters below.
                int currentIdComment = (cursor.getInt(col_id));
                String currentIdHike = cursor.getString(col_idHike);
                String currentFirstName = cursor.getString(col_firstname);
                String currentLastName = cursor.getString(col_lastname);
                String currentComment = cursor.getString(col_comment);
                String currentNote = cursor.getString(col_note);




                MpComment model = new MpComment();
                model.setIdComment(currentIdComment);
                model.setHikeId(currentIdHike);
                model.setFirstName(currentFirstName);
                model.setLastName(currentLastName);
                model.setComment(currentComment);
                model.setNote(currentNote);
                results.add(model);
            } while (cursor.moveToNext());
        }
        return results;

    }


}
