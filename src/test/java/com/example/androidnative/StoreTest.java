/*
 * Robolectric tests of product queries, purchases, rewarded video, Google and Facebook binding,
 * and the links the SDK opens. Purchases go through the BillingManager singleton. Without
 * useStore, an order ends failed with the cancel reason. useStore puts a TestStore into the
 * manager's private client field by reflection, so the test picks each purchase's result. tearDown
 * writes null back into that field, so no test sees another's store.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dradavik.gamesdk.billing.BillingManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Purchase request for role r7 on server s1; %s is the sku, which must be one QueryProduct has
     * already returned.
     */
    private static final String PAY = "{\"func_name\":\"GamePay\",\"uid\":\"r7\",\"name\":\"Grok\",\"productId\":1001,"
            + "\"cp_order_id\":\"cp-1\",\"sku\":\"%s\",\"serverid\":\"s1\",\"ctext\":\"x\"}";
    /**
     * Rewarded video request; %s is the placement sent as codeid.
     */
    private static final String SHOW = "{\"func_name\":\"ShowRewardVideoAD\",\"uid\":\"r7\",\"video_id\":\"3\","
            + "\"param1\":\"p\",\"ctext\":\"x\",\"codeid\":\"%s\"}";
    private final Harness h = new Harness();

    /** A store that answers each purchase with the code set here, and pays on OK: tests only. */
    private static class TestStore extends BillingClient {
        /**
         * Billing response code to report; an int starts at 0 (OK), so a new store pays.
         */
        int answer;

        TestStore() {
            super(RuntimeEnvironment.getApplication(), BillingManager.getInstance());
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, String productId, String accountId, String profileId) {
            List<Purchase> paid = null;
            try {
                // The token is "tok-" plus the account id the SDK passes, which is the server's
                // order id. With order CM1 this gives tok-CM1.
                paid = List.of(new Purchase(new JSONObject().put("productId", productId).put("purchaseToken", "tok-" + accountId)
                        .put("obfuscatedAccountId", accountId).put("obfuscatedProfileId", profileId).toString()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The result reaches BillingManager before launchBillingFlow returns, with purchases
            // only on 0. The launch always returns OK, so failures come only through this update.
            BillingManager.getInstance().onPurchasesUpdated(new BillingResult(answer), answer == 0 ? paid : null);
            return new BillingResult(BillingResponseCode.OK);
        }
    }

    private static void useStore(BillingClient store) throws Exception {
        // The field is private, so it is set by reflection on the singleton, which outlives a
        // single test.
        Field client = BillingManager.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(BillingManager.getInstance(), store);
    }

    @After
    public void tearDown() throws Exception {
        // Writing null back drops the TestStore from the singleton before the next test.
        useStore(null);
        h.stop();
    }

    @Test
    public void queryProductSendsTheKnownProductsOnly() throws Exception {
        h.start(true);
        // skulist is split on "|"; the unknown "nope" yields no QueryProduct message, and "|" or
        // an empty list sends none.
        h.call("{\"func_name\":\"QueryProduct\",\"skulist\":\"gem_pack_small|nope\"}");
        assertEquals(1, h.sent("QueryProduct").size());
        assertEquals("gem_pack_small", h.sent("QueryProduct").get(0).getString("qskuid"));
        assertEquals("$0.99", h.sent("QueryProduct").get(0).getString("qlocalePrice"));
        h.call("{\"func_name\":\"QueryProduct\",\"skulist\":\"|\"}");
        h.call("{\"func_name\":\"QueryProduct\",\"skulist\":\"\"}");
        assertEquals(1, h.sent("QueryProduct").size());
    }

    @Test
    public void unpaidPurchaseIsReportedAsFailedAndCloses() throws Exception {
        h.start(true);
        h.loginAsGuest();
        // Only gem_pack_small is queried, so the gem_pack_large purchase makes no server order.
        h.call("{\"func_name\":\"QueryProduct\",\"skulist\":\"gem_pack_small\"}");
        h.call(String.format(PAY, "gem_pack_large"));
        assertTrue(h.server.orders.isEmpty());
        h.call(String.format(PAY, "gem_pack_small"));
        // Order ids run CM1, CM2 and so on in the order the server made them.
        JSONObject order = h.server.orders.get("CM1");
        assertEquals("gem_pack_small", order.getString("sku"));
        assertEquals("failed", order.getString("state"));
        assertEquals(h.string("caveman_pay_cancel"), order.getString("reason"));
        assertTrue(h.sent("PaySuccess").isEmpty());
        // A failed purchase sends no PaySuccess and leaves no dialog open.
        assertNull(h.top());
    }

    @Test
    public void paidPurchaseIsVerifiedAndEachStoreFailureHasItsMessage() throws Exception {
        h.start(true);
        h.loginAsGuest();
        h.call("{\"func_name\":\"QueryProduct\",\"skulist\":\"gem_pack_small\"}");
        TestStore store = new TestStore();
        useStore(store);
        h.call(String.format(PAY, "gem_pack_small"));
        assertEquals(1, h.sent("PaySuccess").size());
        assertEquals("paid", h.server.orders.get("CM1").getString("state"));
        // The paid order keeps the purchase token from TestStore as google_token.
        assertEquals("tok-CM1", h.server.orders.get("CM1").getString("google_token"));

        // Each code maps to its own message string; 6 has none, so its reason is the raw tag and
        // code text.
        int[] codes = {7, 3, 4, 2, 6};
        String[] reasons = {h.string("caveman_item_already_owned"), h.string("caveman_billing_unavailable"),
                h.string("caveman_item_unavailable"), h.string("caveman_net_connect_time_out"), "tag: PURCHASE_UPDATED  code: 6"};
        for (int i = 0; i < codes.length; i++) {
            store.answer = codes[i];
            h.call(String.format(PAY, "gem_pack_small"));
            // CM1 was the paid order, so the i-th failure is order CM(i+2).
            assertEquals(reasons[i], h.server.orders.get("CM" + (i + 2)).getString("reason"));
        }
        assertEquals(1, h.sent("PaySuccess").size());
        assertNull(h.top());
    }

    @Test
    public void rewardedVideoRewardsKnownPlacementsOnceTheAdSdkReportsAVideo() throws Exception {
        h.start(true);
        // A second activity that is only created, not resumed, replaces h.sdk; the ad SDK has not
        // yet reported a video for it.
        h.sdk = Robolectric.buildActivity(YCSdk.class).create().get();
        // GameCall is used directly, not h.call, so the failure is checked before the looper runs.
        h.sdk.GameCall(String.format(SHOW, "DefaultRewardedVideo"));
        assertEquals(1, h.sent("ShowAdVideoFail").size());
        h.settle();
        // After settle a video is ready. The default placement answers result 0 with video_id 3,
        // and "Other" answers 1, sending no new ShowAdVideoFail.
        h.call(String.format(SHOW, "DefaultRewardedVideo"));
        h.call(String.format(SHOW, "Other"));
        List<JSONObject> shown = h.sent("OnShowRewardVideoAD");
        assertEquals(2, shown.size());
        assertEquals("0", shown.get(0).getString("result"));
        assertEquals("3", shown.get(0).getString("video_id"));
        assertEquals("1", shown.get(1).getString("result"));
        assertEquals(1, h.sent("ShowAdVideoFail").size());
    }

    @Test
    public void bindGoogleAndFacebookNeedTheDevicesAccount() throws Exception {
        h.start(true);
        h.loginAsGuest();
        String userId = h.userId();
        h.call("{\"func_name\":\"BindGoogle\"}");
        // Binding needs a device account of the matching type; without one the no-account toast
        // shows.
        assertEquals(h.string("caveman_no_account"), h.toast());
        Harness.deviceAccount("fa@gmail.com", "com.google");
        Harness.deviceAccount("fa.fb", "com.facebook.auth.login");
        h.call("{\"func_name\":\"BindGoogle\"}");
        h.call("{\"func_name\":\"BindFacebook\"}");
        assertEquals("1", h.sent("OnUseBindDataGoogle").get(0).getString("bindgoogle"));
        assertEquals("1", h.sent("OnUseBindDataFacebook").get(0).getString("bindfaceback"));
        // The server stores the device account names as googleId and facebookId for the guest
        // account.
        assertEquals("fa@gmail.com", h.server.accounts.get(userId).googleId);
        assertEquals("fa.fb", h.server.accounts.get(userId).facebookId);
    }

    @Test
    public void pagesShareAndQuestionnaireOpenTheirLinks() throws Exception {
        h.start(true);
        h.call("{\"func_name\":\"facebookHome\"}");
        assertEquals("https://www.facebook.com/", h.started().getDataString());
        h.call("{\"func_name\":\"discordHome\"}");
        assertEquals("https://discord.com/", h.started().getDataString());
        h.call("{\"func_name\":\"GotoGooglePlay\"}");
        Intent play = h.started();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // GotoGooglePlay opens a VIEW intent on the store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.androidnative", play.getDataString());

        h.call("{\"func_name\":\"FacebookShareGame\"}");
        // Sharing without a com.facebook.auth.login account starts nothing.
        assertNull(h.started());
        Harness.deviceAccount("fa.fb", "com.facebook.auth.login");
        h.call("{\"func_name\":\"FacebookShareGame\"}");
        // The started intent wraps the share intent under EXTRA_INTENT, whose text ends with the
        // package's store id.
        Intent share = h.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.example.androidnative"));

        h.server.questionUrl = "https://example.com/survey";
        h.loginAsGuest();
        // Once the server has a questionnaire URL, login opens it.
        assertEquals("https://example.com/survey", h.started().getDataString());
    }
}
