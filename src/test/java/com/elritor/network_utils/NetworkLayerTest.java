/*
 * Tests the app's Volley layer against the server from ParentServerStandIn. signIn runs before
 * each test and saves parent and child ids. record() builds a Listener that stores a success in
 * answer and a failure's type in errorType, and the tests poll those fields with Wait.until, which
 * also idles the main looper. The tests cover a typed model, a non-JSON answer taken as success,
 * an HTTP error status, and a 401 that reaches neither callback.
 */
package com.elritor.network_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.elritor.AppPreferences;
import com.elritor.Wait;
import com.elritor.model.response_model.ChildAppResponseModel;
import com.elritor.network_utils.network_helpers.AppJsonObjectRequest;
import com.elritor.requests.GetChildAppRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import parentserver.ParentServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Object answer;
    private Integer errorType;

    /**
     * JUnit makes a new instance for each test, so answer and errorType start null in every test.
     */
    private <T> Listener<T> record() {
        return new Listener<T>() {
            @Override
            public void onSuccess(T response) {
                answer = response;
            }

            @Override
            public void onFailure(int type, VolleyError error) {
                errorType = type;
            }
        };
    }

    @Before
    public void signIn() throws Exception {
        ParentServerStandIn.start();
        AppPreferences.saveParentsId("parent@mail.example", app);
        AppPreferences.saveChildId("7", app);
    }

    @Test
    public void answerReachesListenerAsModel() throws Exception {
        GetChildAppRequest.send(app, null, record());
        Wait.until(() -> answer != null);
        ChildAppResponseModel model = (ChildAppResponseModel) answer;
        assertEquals(1, model.success);
        assertEquals("com.example.game", model.data.get(0).app_package);
        assertEquals(0, model.data.get(0).is_enable);
    }

    @Test
    public void answerThatIsNotJsonIsTakenAsSuccess() throws Exception {
        // elritor.authority was set by ParentServerStandIn.start in signIn, so this URL reaches
        // the local server's store route, which answers with HTML and not JSON.
        String storePage = "http://" + System.getProperty("elritor.authority") + "/store/apps/details?id=com.example.game";
        AppJsonObjectRequest.get(Request.Method.GET, storePage, null, record(), app, false, false);
        Wait.until(() -> answer != null);
        assertEquals(true, ((JSONObject) answer).getBoolean("success"));
    }

    @Test
    public void httpErrorReachesOnFailureWithItsStatusBut401DoesNot() throws Exception {
        // This email is not among the server's accounts, so the server answers 404, and the test
        // expects that status as the failure type.
        AppPreferences.saveParentsId("nobody@mail.example", app);
        GetChildAppRequest.send(app, null, record());
        Wait.until(() -> errorType != null);
        assertEquals(404, (int) errorType);

        errorType = null;
        // With no parent id saved, the test expects the server's 401, which it sends when the body
        // lacks parents_id. Neither callback should fire: the sleep lets the answer arrive and the
        // idle runs anything posted before the null checks.
        AppPreferences.saveParentsId(null, app);
        GetChildAppRequest.send(app, null, record());
        Thread.sleep(1500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(errorType);
        assertNull(answer);
    }
}
