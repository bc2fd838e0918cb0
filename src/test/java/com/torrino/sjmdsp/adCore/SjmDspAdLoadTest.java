/*
 * Robolectric tests of native ad loading against AdServerStub. Each test starts the server,
 * initializes the DSP and builds an activity. load() then runs a provider whose listener fills
 * titles on success or error on failure, and waits on the main looper until one of them is set.
 * The tests cover route 0, which makes a query-string request to a config URL. They also cover
 * route 1, which calls an API endpoint and needs a device id. The remaining tests check the errors
 * for no device id, no init, an empty reply and an unreachable server.
 */
package com.torrino.sjmdsp.adCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.torrino.sjmdsp.DspTestSupport;
import com.torrino.sjmdsp.ad.SjmDspNativeAd;
import com.torrino.sjmdsp.ad.SjmDspNativeAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemFactory;
import com.torrino.sjmdsp.core.init.DspInit;
import com.torrino.stubs.AdServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SjmDspAdLoadTest {
    AdServerStub server;
    Activity activity;
    /**
     * Both stay null until the listener answers. JUnit makes a fresh instance per test, so no
     * result carries over between tests.
     */
    List<String> titles;
    SjmDspAdError error;

    @Before
    public void setUp() {
        server = AdServerStub.start();
        DspTestSupport.initDsp();
        activity = DspTestSupport.activity();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns only after one of the two callbacks has fired, failing after 10 s, so success and
     * error tests can both assert right after it.
     */
    SjmDspNativeAdProvider load(String adId, int loadType, int count) {
        SjmDspNativeAdProvider provider = new SjmDspNativeAdProvider(activity, "sjm-core", adId, new SjmDspNativeAdProvider.NativeAdProviderListener() {
            @Override
            public void onNativeAdLoaded(List<SjmDspNativeAd> ads) {
                titles = new ArrayList<>();
                for (SjmDspNativeAd ad : ads) {
                    titles.add(ad.getTitle());
                }
            }

            @Override
            public void onNativeAdLoadFailed(SjmDspAdError adError) {
                error = adError;
            }
        });
        // The load type picks the route and is set before loadAd; 0 and 1 are the routes tested
        // here.
        provider.setAdLoadType(loadType);
        provider.loadAd(count);
        // waitFor idles the main looper, so listener callbacks posted there get to run.
        DspTestSupport.waitFor(() -> titles != null || error != null);
        return provider;
    }

    @Test
    public void route0GetsAdCountItemsOfItsTypeAndId() {
        SjmDspNativeAdProvider provider = load("core-native", 0, 2);
        assertEquals(Arrays.asList("Core native one", "Core native two"), titles);
        assertNotNull(provider.tradeId);
        String hit = server.hits().get(0);
        assertTrue(hit, hit.startsWith("http://sdk.adserver.example/sspconfig/Native.txt?"));
        // The values from load("core-native", 0, 2) appear as query parameters: ad_id=core-native,
        // ad_count=2 and sjmad_id=sjm-core.
        assertTrue(hit, hit.contains("ad_id=core-native") && hit.contains("ad_count=2") && hit.contains("sjmad_id=sjm-core"));
    }

    @Test
    public void route1PostsDeviceInfoWithImei() throws Exception {
        // Route 1 needs a device id, so the phone-state permission is granted and the shadow
        // telephony service is given an IMEI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei("861234567890123");
        SjmDspNativeAdProvider provider = load("core-api", 1, 1);
        assertEquals(Arrays.asList("Core api one"), titles);
        assertNotNull(provider.tradeId);
        // Unlike route 0, this request URL has no query string.
        assertEquals("https://api.adserver.example:6688/105009", server.hits().get(0));
        JSONObject data = new JSONObject().put("items", new JSONArray().put(new JSONObject().put("title", "T").put("text", "Api item")));
        // loadItems maps an item's text field to adCard.desc.
        assertEquals("Api item", SjmDspAdItemFactory.loadItems(provider, data, "core-api", "Native", 1, "").get(0).adCard.desc);
    }

    @Test
    public void route1WithoutImeiOrOaidAnswersNoDeviceId() {
        // No permission or IMEI is set up here, so the provider stops before sending any request.
        load("core-api", 1, 1);
        // Errors are shared constants, so the test compares identity.
        assertSame(SjmDspAdErrorTypes.Error_SDK__NO_DEVICEID, error);
        assertTrue(server.hits().isEmpty());
    }

    @Test
    public void loadBeforeInitAnswersUnInit() {
        // setUp has already initialized the DSP, so the flag is cleared to make it look
        // uninitialized.
        DspInit.getSingleton().hasInit = false;
        load("core-native", 0, 1);
        assertSame(SjmDspAdErrorTypes.Error_SDK_UN_INIT, error);
    }

    @Test
    public void emptyReplyAnswersNoData() {
        // With this ad id the server returns no items, which the provider reports as no data.
        load("core-none", 0, 1);
        assertSame(SjmDspAdErrorTypes.Error_SDK_NO_DATA, error);
    }

    @Test
    public void serverDownAnswersNetError() {
        // Stopping the server before loading makes the request fail to connect.
        server.stop();
        load("core-native", 0, 1);
        assertSame(SjmDspAdErrorTypes.Error_SDK_NET, error);
    }
}
