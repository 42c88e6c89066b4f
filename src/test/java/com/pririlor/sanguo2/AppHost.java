package com.pririlor.sanguo2;

import android.os.Environment;

import com.SelteDex.FileSystem.OBBUtility;
import com.quicksdk.Payment;
import com.sdk.common.GameSDK;
import com.sdk.common.SDKManager;
import com.sdk.common.Core.UnityHelper;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays the device's and Android's part for the tests and the example: statics that live on from
 * test to test are set back, external storage is mounted at a new root, and the launcher starts.
 */
public final class AppHost {
    private AppHost() {
    }

    public static MainActivity start() throws Exception {
        // Messages from an earlier start are cleared, so received() holds only this start's.
        UnityPlayer.messages.clear();
        // These fields are found by name through reflection, so renaming one in its class breaks
        // every start.
        setStatic(GameSDK.class, "_initByUnity", false);
        setStatic(GameSDK.class, "_initSdk", -1);
        setStatic(SDKManager.class, "_instance", null);
        setStatic(OBBUtility.class, "_obbPath", null);
        setStatic(OBBUtility.class, "_runInOBB", -1);
        Payment.getInstance().setPaid(false);

        // A new temp folder each start keeps files of earlier tests out of the storage root.
        File root = Files.createTempDirectory("storage").toFile();
        // Storage is marked mounted again, since a test may have set it removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.addExternalDir(root.getPath());
        // The activity is built last, so its onCreate sees the reset statics and the new storage.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What the receiver GameObject received since the start, each as "method(message)". */
    public static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            // Drops the receiver prefix, so "SDKManager.OnLogout()" becomes "OnLogout()".
            messages.add(message.replaceFirst("^" + UnityHelper.RECEIVER + "\\.", ""));
        }
        return messages;
    }

    /** The last message that the receiver GameObject received. */
    public static String lastReceived() {
        List<String> received = received();
        // This throws when nothing was received, so call it only where a message is expected.
        return received.get(received.size() - 1);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        // Private statics must be made accessible before they can be set.
        field.setAccessible(true);
        field.set(null, value);
    }
}
