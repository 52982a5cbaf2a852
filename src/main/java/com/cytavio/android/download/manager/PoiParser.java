/*
 * Loads the ordered detail items of one point of interest through FileHelper.getDetailsFromPoiId
 * and logs each one. On any exception it prints the stack trace and returns the empty list created
 * up front.
 */
package com.cytavio.android.download.manager;

import android.util.Log;

import com.cytavio.android.download.model.PoiItemDetailOrder;
import com.cytavio.android.download.utils.FileHelper;

import java.util.ArrayList;

public class PoiParser {

    public static ArrayList<PoiItemDetailOrder> getPoiDetailsXml(String serverReference, String strId) {
        ArrayList<PoiItemDetailOrder> poiItemDetailOrders = new ArrayList<>();
        try {
             poiItemDetailOrders = FileHelper.getDetailsFromPoiId(serverReference, strId);

            for (PoiItemDetailOrder pm : poiItemDetailOrders) {
                Log.i("poiItemDetailOrders", "  " + pm.toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return poiItemDetailOrders;
    }
}
