/*
 * Checks where OBBUtility expects the main OBB file, the MD5 it computes, and how
 * SDKManager.CheckOBBComplete compares the file in place with the sum expected by settings. Each
 * test writes the file itself at GetObbPath, under a storage root that AppHost.start makes fresh.
 */
package com.SelteDex.FileSystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.pririlor.sanguo2.AppHost;
import com.sdk.common.SDKManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OBB's path and check sum, against the name that the test assets' settings.xml gives after useObb. */
@RunWith(RobolectricTestRunner.class)
public class OBBUtilityTest {
    /** The MD5 of the last 65558 bytes of obbBytes(), as settings.xml names it. */
    private static final String OBB_MD5 = "8d2bac74c1937d404b64f11b224bfa3f";

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.start();
    }

    /**
     * Builds 70000 bytes cycling through 0 to 250. This is longer than the 65558-byte tail that
     * the sum covers, so the leading 70000 − 65558 = 4442 bytes are left out of it.
     */
    private static byte[] obbBytes() {
        byte[] bytes = new byte[70000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i % 251);
        }
        return bytes;
    }

    private File placeObb(byte[] bytes) throws Exception {
        File obb = new File(OBBUtility.GetObbPath(activity));
        obb.getParentFile().mkdirs();
        Files.write(obb.toPath(), bytes);
        return obb;
    }

    @Test
    public void obbPathAndMd5() throws Exception {
        String root = Environment.getExternalStorageDirectory().getPath();
        // The path follows Android's OBB naming: "main", the version code 1, then the package
        // name, all under Android/obb/<package>.
        assertEquals(root + "/Android/obb/com.pririlor.sanguo2/main.1.com.pririlor.sanguo2.obb", OBBUtility.GetObbPath(activity));

        File obb = placeObb(obbBytes());
        assertEquals(OBB_MD5, new OBBUtility().GetObbMd5(obb.getPath()));
        assertEquals(OBB_MD5, OBBUtility.GetOBBXmlMD5(activity));

        // A file far shorter than the tail length still yields a sum rather than an error.
        placeObb("obb 5".getBytes());
        assertEquals("05ec16e455e687acee17b297b2302e75", new OBBUtility().GetObbMd5(obb.getPath()));
    }

    @Test
    public void checkUseOBBGivesZeroWithoutMetaData() {
        // Clears the manifest meta-data so that CheckUseOBB has nothing to read; it gives 0 and
        // does not throw.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        assertEquals(0, OBBUtility.CheckUseOBB(activity));
    }

    @Test
    public void checkOBBCompleteComparesTheObbInPlaceWithSettings() throws Exception {
        SDKManager sdk = SDKManager.getInstance();
        // Init runs first, as it would from Unity's scripts.
        sdk.Init();
        // The three outcomes are checked in turn: no file, a file with another sum, and the
        // matching file.
        assertEquals("not exsists", sdk.CheckOBBComplete());

        placeObb("another file".getBytes());
        assertEquals("error md5", sdk.CheckOBBComplete());

        placeObb(obbBytes());
        assertEquals("ok", sdk.CheckOBBComplete());
    }
}
