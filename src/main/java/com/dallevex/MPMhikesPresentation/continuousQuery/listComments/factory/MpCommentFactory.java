/*
 * Builds parameterized Query objects for the streaming data layer. Each SQL string keeps ?
 * placeholders, and the matching values go into a list in placeholder order.
 */
package com.dallevex.MPMhikesPresentation.continuousQuery.listComments.factory;

import com.google.common.collect.ImmutableList;
import com.dallevex.MPMhikesPresentation.mootwinTools.M;
import com.motwin.android.streamdata.Query;

import java.util.List;

public class MpCommentFactory {

    //header of request query
    final private static String QUERY = String.format("SELECT * FROM %s WHERE hikeId =?", M.hikeComments.entityName());
    final private static String CLUB_QUERY = String.format("SELECT * FROM Clubs where latitude=? and longitude=? and entityId=?");

    public static Query createCommentQuery(String idHike) {
        // Guava's ImmutableList.of rejects null elements, so a null idHike throws
        // NullPointerException here before any Query is built.
        final List<String> args = ImmutableList.of(idHike);
        return new Query(QUERY, args);
    }

    public static Query createClubQuery(double latitude , double longitude, String entityID) {
        final List<Object> args = ImmutableList.of(latitude,longitude,entityID);
        return new Query(CLUB_QUERY, args);
    }

}
