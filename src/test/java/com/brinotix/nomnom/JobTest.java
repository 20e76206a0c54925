package com.brinotix.nomnom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinotix.nomnom.helper.CustomVariables;

import backend.BackendServer;
import io.realm.Realm;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: a fresh back-end stand-in on a free port that the app's base-URL setting
 * points at, and an empty local store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(CustomVariables.APIBaseProperty, "http://127.0.0.1:" + backend.port() + "/api/");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper until the condition holds: HTTP replies arrive on OkHttp's threads and
     * post their screen work to it.
     */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
