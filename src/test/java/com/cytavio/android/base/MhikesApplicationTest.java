/*
 * Checks what starting the application leaves behind under Robolectric: the running application is
 * the one the app's own instance accessor returns, both download roots are set, and the entity id
 * is the Mhikes one.
 */
package com.cytavio.android.base;

import com.cytavio.android.ApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MhikesApplicationTest {

    @Test
    public void startSetsTheDownloadRootsAndTheEntity() {
        // Same object, not merely an equal one, so the accessor must hand back the application
        // Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), MhikesApplication.getInstance());
        // Each path must end with its folder name between slashes, so a root with no trailing
        // separator fails; the path itself is the failure message.
        assertTrue(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH,
                MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH.endsWith("/" + MpApplicationStaticValues.MP_SDK_DOWNLOAD_DIR + "/"));
        assertTrue(MpApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH,
                MpApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH.endsWith("/" + MpApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_DIR + "/"));
        assertEquals(ApplicationStaticValues.ENTITY_ID_MHIKES, ApplicationStaticValues.ENTITY_ID);
    }
}
