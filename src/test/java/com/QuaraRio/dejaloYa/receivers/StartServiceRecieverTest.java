/*
 * Checks that StartServiceReciever starts AchievementService and then UpdateWidgetsService on a
 * free install, and starts nothing once a package named com.QuaraRio.dejaloYa.pro is installed.
 */
package com.QuaraRio.dejaloYa.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.QuaraRio.dejaloYa.services.AchievementService;
import com.dradaro.android.quitnow.usecase.widget.task.UpdateWidgetsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartServiceRecieverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFreeUserRunsTheServicesOnlyWithoutThePaidAppInstalled() {
        new StartServiceReciever().onReceive(app, new Intent());
        // getNextStartedService takes services off the queue in start order, so these two lines
        // also pin the order: achievements first, then widgets.
        assertEquals(AchievementService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(UpdateWidgetsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        PackageInfo paid = new PackageInfo();
        paid.packageName = "com.QuaraRio.dejaloYa.pro";
        shadowOf(app.getPackageManager()).installPackage(paid);
        new StartServiceReciever().onReceive(app, new Intent());
        // Null means the second onReceive started no service, because the two reads above already
        // emptied the queue.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
