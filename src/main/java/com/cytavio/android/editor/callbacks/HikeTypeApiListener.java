/*
 * Listener that receives the list of hike types returned by the API.
 */
package com.cytavio.android.editor.callbacks;

import com.cytavio.android.rest.model.HikeTypeListApiResponse;

import java.util.List;

public interface HikeTypeApiListener {
    void hikeTypeApiResponse(List<HikeTypeListApiResponse> hikeTypeList);
}
