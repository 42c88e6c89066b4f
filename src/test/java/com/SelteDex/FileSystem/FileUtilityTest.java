/*
 * Runs FileUtility's static calls under Robolectric against a temporary external-storage root,
 * which AppHost.start creates anew before each test, so files from one test never reach the next.
 * After OBBUtility.InitOBBMode runs with a zip present at the OBB path, assets are expected from
 * that zip's "assets/" entries; with no zip present, they are expected from the APK. Results are
 * checked through the 1/0 return codes and null returns, and written data is read back through
 * FileUtility itself.
 */
package com.SelteDex.FileSystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.pririlor.sanguo2.AppHost;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** FileUtility as Unity calls it, on files under the mounted external storage. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilityTest {
    /** Over 32 KB of UTF-8, with a three-byte character across the 32 KB mark. */
    private static final String LONG_TEXT = "a" + "\u4e2d".repeat(11000);

    private Activity activity;
    /**
     * The mounted storage root path, under which every file a test makes is placed.
     */
    private String root;

    @Before
    public void setUp() throws Exception {
        // Resets the SDK and OBB statics and mounts a new temporary storage root before the
        // launcher starts.
        activity = AppHost.start();
        root = Environment.getExternalStorageDirectory().getPath();
    }

    @Test
    public void assetsAreReadAndCopiedFromTheApk() {
        // No OBB file has been placed, so assets are expected to come from the APK's own assets
        // folder.
        OBBUtility.InitOBBMode(activity, "cfg/hello.txt");
        assertEquals("hello from the apk\n", FileUtility.ReadFileFormAsset(activity, "cfg/hello.txt"));
        assertNull(FileUtility.ReadFileFormAsset(activity, "cfg/missing.txt"));

        String copy = root + "/hello.txt";
        // With 1 as the last argument, the copy may write over the target. The call returns 1 on a
        // copy and 0 when the asset is missing.
        assertEquals(1, FileUtility.CopyFileFormAsset(activity, "cfg/hello.txt", copy, 1));
        assertEquals("hello from the apk\n", FileUtility.ReadFileContent(copy));
        assertEquals(0, FileUtility.CopyFileFormAsset(activity, "cfg/missing.txt", root + "/missing.txt", 1));

        FileUtility.WriteData(copy, "kept");
        // With 0 as the last argument and the target already present, the copy is refused: it
        // returns 0 and "kept" stays in the file.
        assertEquals(0, FileUtility.CopyFileFormAsset(activity, "cfg/hello.txt", copy, 0));
        assertEquals("kept", FileUtility.ReadFileContent(copy));
    }

    @Test
    public void assetsAreReadAndCopiedFromTheObb() throws Exception {
        // The zip is written at the path OBBUtility reports. Its entries sit under "assets/" so
        // that asset paths such as "cfg/obb.txt" map onto them.
        File obb = new File(OBBUtility.GetObbPath(activity));
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("assets/cfg/obb.txt"));
            zip.write("hello from the obb".getBytes());
            zip.putNextEntry(new ZipEntry("assets/cfg/long.txt"));
            // LONG_TEXT is 1 + 11000 × 3 = 33001 bytes. The character starting at byte 32767 spans
            // bytes 32767 to 32769, so a 32768-byte read cuts it in two.
            zip.write(LONG_TEXT.getBytes(StandardCharsets.UTF_8));
        }

        OBBUtility.InitOBBMode(activity, "cfg/obb.txt");
        assertEquals("hello from the obb", FileUtility.ReadFileFormAsset(activity, "cfg/obb.txt"));
        // Once the OBB is in use, the APK's assets are not consulted, so an asset that exists only
        // in the APK reads as null.
        assertNull(FileUtility.ReadFileFormAsset(activity, "cfg/hello.txt"));
        assertEquals(LONG_TEXT, FileUtility.ReadFileFormAsset(activity, "cfg/long.txt"));

        assertEquals(1, FileUtility.CopyFileFormAsset(activity, "cfg/obb.txt", root + "/obb.txt", 1));
        assertEquals("hello from the obb", FileUtility.ReadFileContent(root + "/obb.txt"));
        // For the same reason, copying an APK-only asset fails with 0 in OBB mode.
        assertEquals(0, FileUtility.CopyFileFormAsset(activity, "cfg/hello.txt", root + "/hello.txt", 1));
    }

    @Test
    public void writeAppendAndReadOneFile() {
        String file = root + "/save.txt";
        // WriteData replaces the whole file while WrittenFileData appends: "one" then ",two" gives
        // "one,two", and a later "three" replaces it all.
        assertEquals(1, FileUtility.WriteData(file, "one"));
        assertEquals(1, FileUtility.WrittenFileData(file, ",two"));
        assertEquals("one,two", FileUtility.ReadFileContent(file));
        assertEquals(1, FileUtility.WriteData(file, "three"));
        assertEquals("three", FileUtility.ReadFileContent(file));
        // The long text checks that a file longer than one 32 KB buffer is written and decoded
        // back without breaking the split character.
        assertEquals(1, FileUtility.WriteData(file, LONG_TEXT));
        assertEquals(LONG_TEXT, FileUtility.ReadFileContent(file));
    }

    @Test
    public void foldersAndFilesUnderTheStorageRoot() {
        // AddFolder and AddFile take paths relative to the storage root. Missing parents are made,
        // since "game/data/sub" is created in one call.
        assertEquals(1, FileUtility.AddFolder("game/data/sub"));
        assertEquals(1, FileUtility.AddFolder("game/empty"));
        assertEquals(1, FileUtility.AddFile("game/data/a.txt"));
        assertEquals(1, FileUtility.AddFile("game/data/sub/b.txt"));
        assertEquals(1, FileUtility.IsFolderExists(root + "/game/data"));
        // IsFolderExists gives 0 for a file, so it tests for a directory and not just for an
        // existing path.
        assertEquals(0, FileUtility.IsFolderExists(root + "/game/data/a.txt"));
        assertEquals(1, FileUtility.IsFileExists(root + "/game/data/a.txt"));
        // HasFileExists gives 1 for a folder that holds files and 0 for an empty folder.
        assertEquals(1, FileUtility.HasFileExists(root + "/game/data"));
        assertEquals(0, FileUtility.HasFileExists(root + "/game/empty"));

        assertEquals(1, FileUtility.CopyFile(root + "/game/data/a.txt", root + "/a-copy.txt"));
        // The folder paths end in slashes, and the copy is recursive, as the sub/b.txt check below
        // shows.
        assertEquals(1, FileUtility.CopyFolder(root + "/game/data/", root + "/backup/"));
        assertEquals(1, FileUtility.IsFileExists(root + "/backup/a.txt"));
        assertEquals(1, FileUtility.IsFileExists(root + "/backup/sub/b.txt"));

        assertEquals(1, FileUtility.RenameFile(root + "/a-copy.txt", root + "/renamed.txt"));
        assertEquals(0, FileUtility.IsFileExists(root + "/a-copy.txt"));
        assertEquals(1, FileUtility.IsFileExists(root + "/renamed.txt"));

        // DeleteFile removes a whole non-empty folder tree, not only single files.
        assertEquals(1, FileUtility.DeleteFile(root + "/game"));
        assertEquals(0, FileUtility.IsFileExists(root + "/game"));
        // GetFolderName gives the parent path with no trailing slash.
        assertEquals(root + "/backup", FileUtility.GetFolderName(root + "/backup/a.txt"));
    }

    @Test
    public void checkFilePathMakesTheFolderThatAFileOrFolderNeeds() {
        String file = root + "/logs/today/log.txt";
        // Flag 1 means the path names a file: only its parent folders are made, and the file
        // itself is not created.
        assertEquals(1, FileUtility.CheckFilePath(file, 1));
        assertEquals(1, FileUtility.IsFolderExists(root + "/logs/today"));
        assertEquals(0, FileUtility.IsFileExists(file));
        assertEquals(1, FileUtility.WriteData(file, "ok"));

        String folder = root + "/cache/images";
        // Flag 0 means the path is itself a folder, and that folder is created.
        assertEquals(1, FileUtility.CheckFilePath(folder, 0));
        assertEquals(1, FileUtility.IsFolderExists(folder));
    }

    @Test
    public void mediaMountedPathFollowsTheStorageState() {
        // The storage state is read on each call, so changing only the shadow state changes the
        // result.
        assertEquals(root, FileUtility.MediaMountedPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(FileUtility.MediaMountedPath());
    }

    @Test
    public void verifyStoragePermissionsAsksOnlyWhileWritingIsNotGranted() throws Exception {
        FileUtility.VerifyStoragePermissions(activity);
        // Robolectric records the request: read and write permissions are asked for together while
        // writing is not granted.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granting only WRITE_EXTERNAL_STORAGE is enough to suppress the request. A new activity
        // is started so that its request record begins empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity granted = AppHost.start();
        FileUtility.VerifyStoragePermissions(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
