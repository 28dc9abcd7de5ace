/*
 * Drives AugmentedReality's static API in the order the engine uses it. The order is: check
 * support, initialise with a texture, let the launcher resume, update, then place or read the
 * model and take photos. ArCoreApk.availability, Session.planes and Session.lightIntensity are
 * static inputs, so setUp resets them and calls DeinitializeAR before each test. UpdateAR returns
 * three flags. The first is true only on the update after the display turns, and the second is
 * true while the launcher is resumed. The third was true here only when a plane had been added.
 */
package com.solsatra.augmentedreality;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Surface;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Plane;
import com.google.ar.core.Session;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** AR over the ARCore stand-in, driven as the engine drives it after the program's start. */
@RunWith(RobolectricTestRunner.class)
public class AugmentedRealityTest {
    /**
     * The same texture id is given to every InitializeAR(int) call.
     */
    private static final int TEXTURE = 5;
    private ActivityController<MainActivity> launcher;

    @Before
    public void setUp() {
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // AugmentedReality keeps static state, so anything a previous test left is dropped first.
        AugmentedReality.DeinitializeAR();
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        Session.planes.clear();
        Session.lightIntensity = 1f;
    }

    @Test
    public void checkInitialiseUpdateSpawnAndPhotograph() throws Exception {
        AugmentedReality.CheckARSupport();
        assertTrue(AugmentedReality.GetIsArSupported());
        // 0 is the result for an installed, supported ARCore; the other test gets 1, 2 and 4 for
        // other availabilities.
        assertEquals(0, AugmentedReality.InitializeAR());
        AugmentedReality.InitializeAR(TEXTURE);
        launcher.pause().resume(); // the launcher's AugmentedRealityPlugin resumes the session
        // The plane's position arguments are 0, 0, 0, so a hit lands at the origin, as model[12]
        // and model[14] check below.
        Session.planes.add(new Plane(Plane.Type.HORIZONTAL_UPWARD_FACING, 0, 0, 0, 2, 2));
        Session.lightIntensity = 0.4f;

        // Resumed with a plane and no turn of the display: {false, true, true}.
        assertArrayEquals(new boolean[] {false, true, true}, AugmentedReality.UpdateAR());
        assertEquals(0.4f, AugmentedReality.GetLightEstimate(), 0);
        assertTrue(AugmentedReality.TranslateInput(0, 0)); // the screen's centre, over the plane
        float[] model = AugmentedReality.GetModelMatrix();
        // In the column-major 4x4 layout, index 15 is 1 for an affine matrix and indices 12 and 14
        // hold the x and z translation.
        assertEquals(1, model[15], 0);
        assertEquals(0, model[12], 1e-4);
        assertEquals(0, model[14], 1e-4);

        // The returned stamp names the file, checked as "<stamp>.jpeg" below.
        String stamp = AugmentedReality.TakePhoto(0, 0, 32, 24, 90);
        File photo = new File(AugmentedReality.GetPhotoPath());
        assertEquals(stamp + ".jpeg", photo.getName());
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        // The first two bytes read little-endian must be FF D8, the JPEG start-of-image marker.
        assertEquals(0xd8ff, (jpeg[0] & 0xff) | (jpeg[1] & 0xff) << 8);
    }

    @Test
    public void initialiseAndInstallCheckTellWhyARCannotStart() {
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED;
        // An installed-but-missing ARCore gives 1.
        assertEquals(1, AugmentedReality.InitializeAR());
        assertFalse(AugmentedReality.checkInstalledArcore()); // the install is requested once
        assertFalse(AugmentedReality.GetUserRequestInstall());
        assertFalse(AugmentedReality.checkInstalledArcore()); // back without installing: declined
        assertTrue(AugmentedReality.GetUserRequestInstall());
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD;
        // An outdated ARCore gives 2, and an incapable device gives 4.
        assertEquals(2, AugmentedReality.InitializeAR());
        ArCoreApk.availability = ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
        assertEquals(4, AugmentedReality.InitializeAR());
        AugmentedReality.CheckARSupported();
        assertFalse(AugmentedReality.GetIsArSupported());
        ArCoreApk.availability = ArCoreApk.Availability.SUPPORTED_INSTALLED;
        // Once availability is SUPPORTED_INSTALLED, the check passes.
        assertTrue(AugmentedReality.checkInstalledArcore());
    }

    @Test
    public void noAnchorWithoutTrackingOrOffThePlane() {
        AugmentedReality.InitializeAR(TEXTURE);
        // The plane's first position argument is 5, which spawnOnPlane later shows as the model's
        // x.
        Session.planes.add(new Plane(Plane.Type.HORIZONTAL_UPWARD_FACING, 5, 0, 0, 2, 2));
        // Before the launcher resumes, every flag is false and a tap cannot place anything.
        assertArrayEquals(new boolean[] {false, false, false}, AugmentedReality.UpdateAR());
        assertFalse(AugmentedReality.TranslateInput(0, 0));

        launcher.pause().resume();
        assertArrayEquals(new boolean[] {false, true, true}, AugmentedReality.UpdateAR());
        assertFalse(AugmentedReality.TranslateInput(0, 0)); // meets the plane's level outside its edges
        AugmentedReality.spawnOnPlane();
        // spawnOnPlane moves the model onto the plane, giving x = 5 in model[12].
        assertEquals(5, AugmentedReality.GetModelMatrix()[12], 1e-4);

        launcher.pause(); // and pauses it with the launcher
        // After the pause the flags fall back to all false.
        assertArrayEquals(new boolean[] {false, false, false}, AugmentedReality.UpdateAR());
    }

    @Test
    public void aTurnedScreenIsReportedAndTurnsThePhoto() {
        AugmentedReality.InitializeAR(TEXTURE);
        launcher.pause().resume();
        shadowOf(MainActivity.getActivityContext().getWindowManager().getDefaultDisplay())
                .setRotation(Surface.ROTATION_90);
        // The turn is reported once, on the first update after it.
        assertArrayEquals(new boolean[] {true, true, false}, AugmentedReality.UpdateAR());
        assertFalse(AugmentedReality.UpdateAR()[0]);

        AugmentedReality.TakePhoto(0, 0, 32, 24, 0); // held in landscape on a display turned 90 degrees
        Bitmap photo = BitmapFactory.decodeFile(AugmentedReality.GetPhotoPath());
        // A 32x24 request comes back 24 wide and 32 high: the photo is turned to match the
        // display.
        assertEquals(24, photo.getWidth());
        assertEquals(32, photo.getHeight());
    }
}
