/*
 * Checks the show-event report path end to end against a local AdServerStub. A native ad is loaded
 * from the server, and a show event is stored as a row in the sjm_dsp.db report table. The row is
 * then uploaded as a signed /report/event request and deleted, while the item's impression URL is
 * requested once. setUp starts a fresh server before DspTestSupport.initDsp, and tearDown stops
 * it, so each test sees only its own requests.
 */
package com.torrino.sjmdsp.adCore.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrino.sjmdsp.DspTestSupport;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.net.security.ParamSec;
import com.torrino.stubs.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SjmDspReportTest {
    AdServerStub server;
    /**
     * Set by the anonymous ad's loadAdDataComplete; the test polls it with waitFor until that
     * callback has run, and a failed load leaves it null.
     */
    List<SjmDspAdItemData> items;

    @Before
    public void setUp() {
        server = AdServerStub.start();
        DspTestSupport.initDsp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts the report rows still stored for one trade_id by opening sjm_dsp.db, version 1,
     * through xUtils. Any database error is rethrown unchecked as an AssertionError, so it fails
     * the test and the method needs no throws clause.
     */
    long rows(String tradeId) {
        try {
            return x.getDb(new DbManager.DaoConfig().setDbName("sjm_dsp.db").setDbVersion(1))
                    .selector(SjmDspReportItem.class).where("trade_id", "=", tradeId).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps only hits aimed at the impression tracker, in arrival order, so the counts ignore ad
     * loads and report uploads.
     */
    List<String> impressions() {
        List<String> urls = new ArrayList<>();
        for (String url : server.hits()) {
            if (url.startsWith("http://track.adserver.example/imp?")) {
                urls.add(url);
            }
        }
        return urls;
    }

    @Test
    public void showIsLoggedUploadedSignedThenDeletedAndImpressionFiresOnce() {
        // The instance initializer runs after the SjmDspAd constructor, so setAdType is applied
        // before loadAdDataFromServer starts the load. The error callback is empty, so a failed
        // load only shows as items staying null.
        new SjmDspAd(DspTestSupport.activity(), "sjm-core", "core-native") {
            {
                setAdType("Native");
                loadAdDataFromServer();
            }

            @Override
            protected void loadAdDataComplete(List<SjmDspAdItemData> loaded) {
                items = loaded;
            }

            @Override
            protected void loadAdDataError(SjmDspAdError error) {
            }
        };
        DspTestSupport.waitFor(() -> items != null);
        SjmDspAdItemData item = items.get(0);
        // The width is given as a decimal string; the impression is later expected with w=320, so
        // 320.6 ends up cut to its integer part rather than rounded to 321.
        item.setBc_width("320.6");

        SjmDspReport.eventReport(item, SjmDspReport.Event_Show);
        // The row must exist as soon as eventReport returns, so it is written before the upload,
        // and the upload's deletion happens later.
        assertEquals(1, rows(item.trade_id));
        // Waits for all three effects at once: one event at the server, the row deleted after
        // upload, and one impression hit.
        DspTestSupport.waitFor(() -> server.events().size() == 1 && rows(item.trade_id) == 0 && impressions().size() == 1);

        // Copied so that removing sign below leaves the server's recorded map untouched.
        Map<String, String> event = new HashMap<>(server.events().get(0));
        assertEquals(SjmDspReport.Event_Show, event.get("event"));
        assertEquals("core-native", event.get("sjm_ad_id"));
        assertEquals("core-n1", event.get("ad_item_id"));
        assertEquals("Native", event.get("ad_type"));
        assertEquals(item.trade_id, event.get("trade_id"));
        assertEquals("test_app", event.get("sjm_id"));
        // The sign is checked by recomputing it from all other params: formatUrlMap with both
        // flags true, then MD5 of that, then SHA-256 of the MD5 hex string.
        String sign = event.remove("sign");
        assertEquals(ParamSec.getSHA256StrJava(ParamSec.getMD5(ParamSec.formatUrlMap(event, true, true))), sign);
        String impression = impressions().get(0);
        // The impression carries the item id, a 13-digit t value and the width with its fraction
        // dropped.
        assertTrue(impression, impression.matches("http://track\\.adserver\\.example/imp\\?id=core-n1&t=\\d{13}&w=320"));

        // A second show for the same item is reported again, giving two events, but must not fire
        // the impression a second time.
        SjmDspReport.eventReport(item, SjmDspReport.Event_Show);
        DspTestSupport.waitFor(() -> server.events().size() == 2 && rows(item.trade_id) == 0);
        assertEquals(1, impressions().size());
    }
}
