/*
 * Connects a Unity game to the CavemanGameSdk services for login, binding, in-app purchase, time
 * zones, role reports and rewarded video, running inside the game's Unity activity. Unity passes a
 * JSON string whose func_name picks a handler in GameCall or CallStringFunc. Most handlers post
 * their work to the UI thread and hand the static mActivity to the SDK. Results come back through
 * SDK listeners and callbacks, which send JSON replies to Unity. Several steps depend on earlier
 * ones: onCreate must set mActivity and the maps first, QueryProduct must cache a SKU before
 * GamePay can charge it, and ShowRewardVideoAD stores the request that the ad callbacks later
 * answer.
 */
package com.example.androidnative;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.dradavik.gamesdk.CavemanGameSdk;
import com.dradavik.gamesdk.adapter.AbsRewardedVideoListener;
import com.dradavik.gamesdk.open.BindUserInfo;
import com.dradavik.gamesdk.open.LoginUserInfo;
import com.dradavik.gamesdk.open.ProductDetails;
import com.dradavik.gamesdk.open.RoleInfo;
import com.dradavik.gamesdk.open.SDKPayListener;
import com.dradavik.gamesdk.open.SdkCallbackListener;
import com.dradavik.gamesdk.open.SdkLoginListener;
import com.dradavik.gamesdk.open.SdkPayInfo;
import com.dradavik.gamesdk.open.TimeZoneItem;
import com.dradavik.gamesdk.open.TimeZoneList;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Every reply to Unity in this class is sent with UnitySendMessage to the object Main, method
 * OnSdkResult (OnAppQuit in onDestroy is the one exception). Each reply is a JSON string whose
 * func_name field names the event, and the SDK listeners registered in onCreate produce most of
 * them.
 */
public class YCSdk extends UnityPlayerActivity {
	/**
	 * Set to this activity in onCreate and passed to every SDK call, so any method that reads it
	 * before onCreate has run gets null.
	 */
	public static Activity 		mActivity		= null;

	//inner
	private static final String TAG = "youxunSdk";
	/**
	 * Mirrors the availability that the rewarded-video listener reports. onCreate sets it to
	 * false, and ShowRewardVideoAD will not request an ad while it stays false.
	 */
	private boolean IsVideoAvailability;
	/**
	 * Caches product details by product id. QueryProduct's callback fills it and GamePay reads
	 * currency and price from it, so a SKU missing here cannot be paid for.
	 */
	private HashMap<String,ProductDetails>ProductDetailList;
	/**
	 * Roleid and Serverid are set only through their setters and are read only by the log line in
	 * GameEyouServiceInfo.
	 */
	private String Roleid = "";
	/**
	 * Set by SetSdkUID and replaced with the user id on every successful login.
	 */
	private String Sdkuid = "";
	private String Serverid = "";
	private Dialog mDialog = null;//过场动画

	/**
	 * Maps an ad code id to the full JSON request that showed it, so the reward or failure
	 * callback can send video_id and param1 back to Unity. A later show with the same code id
	 * replaces the entry, and the shown code never removes one.
	 */
	private HashMap<String,String> AdVideoList;
	/**
	 * Code id of the most recent show request. The failure paths use it because only the reward
	 * callback receives a placement.
	 */
	private String AdPlacementName;
	private static boolean					islogined;
	/**
	 * Becomes true after a successful login and false after a failed login or a logout. It, like
	 * islogined, is read only in log lines.
	 */
	private static boolean					mIsLogined		= false;
	public void SetWroldID(String worldId){
		Serverid = worldId;
	}
	public void SetCharGUID(String charGUID){
		Roleid = charGUID;
	}

	/**
	 * 设置sdkid
	 */
	public void SetSdkUID(String uid){
		Sdkuid = uid;
	}

	/**
	 * 获取sdkid
	 * @return
	 */
	public String GetSdkUID(){
		return Sdkuid;
	}


	/**
	 * Returns the Settings.Secure ANDROID_ID. It reads mActivity, so it must not be called before
	 * onCreate.
	 */
	public String GetDeviceUniqueID(){
		String androidId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.i("GetDeviceUniqueID","GetDeviceUniqueID:" + androidId);
		return androidId;
	}
	/**
	 * Unity调用安卓
	 * @param value
	 */
	@SuppressWarnings("unused")
	public void GameCall(String value){
		// Dispatches on func_name, and names that match no branch do nothing. func_name can equal
		// only one of the distinct strings, so at most one handler runs, even though the first few
		// tests are separate ifs. Bad JSON, a missing func_name or a missing field read here (such
		// as the five strings for GameFreePurchase or ctext for MorePay) throws, is logged, and
		// skips the handler.
		Log.i("GameCall","GameCall:" + value);
		try{
			JSONObject mjsonObject = new JSONObject(value);
			String funcName = mjsonObject.getString("func_name");
			if(funcName.equals("GameLogin")){
				Log.i("GameCall","GameLogin:" + mjsonObject.has("flag"));
				Log.i("GameCall","GameLogin:mIsLogined " + mIsLogined);
				GameLogin(value);
			}
			if(funcName.equals("GameLogout")){
				GameLogout(value);
			}
			if(funcName.equals("SwitchUser")){
				SwitchUser();
			}
			if(funcName.equals("UserAuth")){
				UserAuth();
			}
			else if(funcName.equals("GamePay")){
				//游戏支付
				mjsonObject.getString("serverid");
				// The serverid lookup just above throws when the key is absent, so GamePay runs
				// only for requests that carry it.
				GamePay(value);
			}
			else if(funcName.equals("QueryProduct")){
				//请求商品列表
				QueryProduct(value);
			}
			else if(funcName.equals("GameFreePurchase")){
				GameFreePurchase(mjsonObject.getString("product")
						,mjsonObject.getString("amount")
						,mjsonObject.getString("google_sku")
						,mjsonObject.getString("cp_order_id")
						,mjsonObject.getString("ctext"));
			}
			else if(funcName.equals("MorePay")){
				MorePay(mjsonObject.getString("ctext"));
			}
			else if(funcName.equals("GameInit")){
				GameInit();
			}
			else if(funcName.equals("GameSdkInit")){
				GameSdkInit();
			}

			else if(funcName.equals("GameSetAutoLoginStauts")){
				// The flag passed is always true, whatever the request holds.
				GameSetAutoLoginStauts(true);
			}
			else if(funcName.equals("GameGoGooglePlay")){
				GameGoGooglePlay();
			}
			else if(funcName.equals("GameOpenCustomerService")){
				GameOpenCustomerService();
			}
			else if(funcName.equals("GameStartForGift") || funcName.equals("facebookHome")){
				// GameStartForGift and facebookHome both open the same page.
				FacebookOpenPage();
			}
			else if(funcName.equals("discordHome")){
				DiscordOpenPage();
			}
			else if(funcName.equals("FacebookShareGame")){
				//FACEBOOK分享
				FacebookShareGame();
			}
			else if(funcName.equals("FacebookShareImage")){
				FacebookShareImage();
			}

			else if(funcName.equals("GameIsTWDCurrency")){
				GameIsTWDCurrency();
			}
			else if(funcName.equals("GameEyouServiceInfo")){
				GameEyouServiceInfo();
			}
			else if(funcName.equals("GameReportUser")){
				GameReportUser(value);
			}
			else if(funcName.equals("SwitchLanguare")){
				SwitchLanguare(value);
			}
			else if(funcName.equals("OpenUserCenter")){
				OpenUserCenter();
			}
			else if(funcName.equals("BindUse")){
				// 绑定信息在登录成功后查询
			}
			else if(funcName.equals("BindAccount")){
				BindAccount(value);
			}
			else if(funcName.equals("BindGoogle")){
				BindGoogle(value);
			}
			else if(funcName.equals("BindFacebook")){
				BindFacebook(value);
			}
			else if(funcName.equals("OpenFeedBack")){
				OpenFeedBack();
			}
			else if(funcName.equals("NewPlayer")){
				OnNewPlayer();
			}
			else if(funcName.equals("ExitGame")){
				OnExitGame();
			}
			else if(funcName.equals("SetTimeZone")){
				OnSetTimeZone(value);
			}
			else if(funcName.equals("OnGetZoneList")){
				// 时区列表在登录成功后查询
			}
			else if(funcName.equals("AdEnable")){
				AdEnable();
			}
			else if(funcName.equals("AdValidateIntegration")){
				AdValidateIntegration();
			}
			else if(funcName.equals("ShowRewardVideoAD")){
				ShowRewardVideoAD(value);
			}
			else if(funcName.equals("LoadRewardVideoAD")){
				LoadRewardVideoAD(value);
			}
			else if(funcName.equals("GotoGooglePlay")){
				GotoGooglePlay(value);
			}
		}
		catch(Exception ex){
			Log.e("GameCallInto",ex.toString());
		}
	}

	/**
	 * Unity调用安卓
	 * @param value
	 */
	@SuppressWarnings("unused")
	public int CallIntFunc(String value){
		// Only parses the request. The result is always 0, whether or not parsing succeeds and
		// whatever func_name holds.
		try{
			JSONObject mjsonObject = new JSONObject(value);
			mjsonObject.getString("func_name");
		}
		catch(Exception ex){

		}
		return  0;
	}

	@SuppressWarnings("unused")
	public Boolean CallBoolFunc(String value){
		// Like CallIntFunc, it only parses the request and always returns false.
		try{
			JSONObject mjsonObject = new JSONObject(value);
			mjsonObject.getString("func_name");
		}
		catch(Exception ex){

		}
		return  false;
	}

	/**
	 * Comma-joined zone keys cached by OnGetZoneList's callback. It stays empty until a login has
	 * succeeded and the zone list has come back.
	 */
	private String ZoneList = "";
	@SuppressWarnings("unused")
	public String CallStringFunc(String value){
		Log.i("CallStringFunc","CallStringFunc:" + value);
		// GetCurrentZoneKey is answered by the SDK directly and ZoneList from the cache. Any other
		// name, or a parse failure, returns an empty string.
		try{
			JSONObject mjsonObject = new JSONObject(value);
			String funcName = mjsonObject.getString("func_name");
			if(funcName.equals("GetCurrentZoneKey")){
				return CavemanGameSdk.getInstance().cavemanGetCurrentZoneKey();
			}
			if(funcName.equals("ZoneList")){
				return ZoneList;
			}
		}
		catch(Exception ex){
			Log.e("GameCallInto",ex.toString());
		}
		return  "";
	}

	
	/**
	 * 获取游戏ID
	 * @return
	 */
	public String getGameID(){
		return "1";
	}



	public void GameLogin(final String value){
		Log.i("GameCall","GameLogin:" + islogined);
		runOnUiThread(new Runnable() {

			@SuppressWarnings("unused")
			@Override
			public void run() {
				// sdklogin starts at 1, which means silent login. Only a request whose sdklogin
				// field is the string "1" sets it to 0 and opens the interactive login. A missing
				// field throws, is logged, and also leads to silent login. Example:
				// {"sdklogin":"1"} is interactive, while {"sdklogin":"0"} or {} is silent. No
				// callback is passed here, so the result reaches Unity only through the login
				// listener set in onCreate.
				int sdklogin = 1;
				try{
					JSONObject mjsonObject = new JSONObject(value);
					if("1".equals(mjsonObject.getString("sdklogin"))) {
						sdklogin = 0;
					}
				}
				catch(Exception ex){
					Log.e("GameLogin",ex.toString());
				}

				if(sdklogin != 0) {
					CavemanGameSdk.getInstance().cavemanSdkSilentLogin(mActivity);
				}else{
					CavemanGameSdk.getInstance().cavemanSdkLogin(mActivity);
				}
			}
		});
	}

	public void GameLogout(final String value){
		Log.i("GameCall","GameLogout:" + mIsLogined);
		runOnUiThread(new Runnable() {

			@SuppressWarnings("unused")
			@Override
			public void run() {
				// The logoutswitch value is read but does not change what happens next. Even when
				// parsing fails, the switch-login call below still runs.
				try{
					JSONObject mjsonObject = new JSONObject(value);
					mjsonObject.getString("logoutswitch");
				}
				catch(Exception ex){
					Log.e("GameLogin",ex.toString());
				}
				CavemanGameSdk.getInstance().cavemanSdkSwitchLogin(mActivity);
			}
		});
	}

	public void SwitchUser(){
		Log.i("GameCall","SwitchUser:" + mIsLogined);
		runOnUiThread(new Runnable() {

			@SuppressWarnings("unused")
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanSdkSwitchLogin(mActivity);
			}
		});
	}

	public void UserAuth(){
		Log.i("GameCall","UserAuth:" + mIsLogined);
		runOnUiThread(new Runnable() {

			@SuppressWarnings("unused")
			@Override
			public void run() {
				// Calls the same new-player hook as OnNewPlayer.
				CavemanGameSdk.getInstance().cavemanOnNewPlayer();
			}
		});
	}

	public void MorePay(String value)
	{
		runOnUiThread(new Runnable() {
			@SuppressWarnings("unused")
			@Override
			public void run() {
			}
		});
	}

	/**
	 * 语言切换
	 */
	public void SwitchLanguare(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					JSONObject mjsonObject = new JSONObject(value);
					String langid = mjsonObject.getString("lang_id");
					// lang_id values 1, 2 and 3 select Locale.CHINA, ENGLISH and
					// TRADITIONAL_CHINESE. Any other value makes no SDK call, and a missing
					// lang_id is only logged.
					if(langid.equals("1")){
						CavemanGameSdk.getInstance().cavemanSwitchLanguage(Locale.CHINA);
					}
					if(langid.equals("2")){
						CavemanGameSdk.getInstance().cavemanSwitchLanguage(Locale.ENGLISH);
					}
					if(langid.equals("3")){
						CavemanGameSdk.getInstance().cavemanSwitchLanguage(Locale.TRADITIONAL_CHINESE);
					}
				}
				catch(Exception ex){
					Log.i("GameCall", "AGameOutInGame:" + ex.toString());
				}
			}
		});
	}

	/**
	 * 打开用户中心
	 */
	public void OpenUserCenter(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanOpenUserCenter(mActivity);
			}
		});
	}

	public void BindUse(){
		Log.i("BindUse","BindUse");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Asks the SDK for bind status. On code 0 it sends OnUseBindData with bindgoogle
				// and bindfacebook set to "1" or "0"; any other code sends nothing. The login
				// listener calls this after each successful login.
				CavemanGameSdk.getInstance().cavemanGetBindUserInfo(mActivity, new SdkCallbackListener<BindUserInfo>() {
					@Override
					public void callback(int code, BindUserInfo data) {
						Log.i("cavemanGetBindUserInfo", "code:" + code + " google:" + (data != null ? data.isGoogleBind() : 0)  + " fb:" + (data != null ? data.isFacebookBind() : 0));
						if (code == 0) {
							if (data.isGoogleBind()) {
								// Google 账号已绑定
								Log.i("BindUse", "google 已绑定");
							}
							if (data.isFacebookBind()) {
								// Facebook 账号已绑定
								Log.i("BindUse", "facebook 已绑定");
							}
							JSONObject result = null;
							try {
								result = new JSONObject();
								result.put("func_name", "OnUseBindData");
								result.put("bindgoogle", data.isGoogleBind() ? "1" : "0");
								result.put("bindfacebook", data.isFacebookBind() ? "1" : "0");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							if (result != null) {
								UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 绑定账号
	 * @param value
	 */
	public void BindAccount(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * 绑定google
	 * @param value
	 */
	public void BindGoogle(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanBindGoogle(mActivity);
			}
		});
	}

	/**
	 * 绑定facebook
	 * @param value
	 */
	public void BindFacebook(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanBindFacebook(mActivity);
			}
		});
	}

	/**
	 * 请求商品列表
	 * @param value
	 */
	public void QueryProduct(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// skulist holds pipe-separated SKUs. split takes a regex, so the pipe is escaped,
				// because a bare | would match the empty string. Example: "gem_1|gem_2" becomes
				// [gem_1, gem_2]. An empty or missing skulist ends the task before any SDK call.
				ArrayList<String> skuList = new ArrayList<String>();
				try{
					JSONObject mjsonObject = new JSONObject(value);
					String skulist = mjsonObject.getString("skulist");
					if(skulist.isEmpty()){
						return;
					}
					String[] skuArray = skulist.split("\\|");
					for(String sku : skuArray){
						Log.i("QueryProduct","QueryProduct:" + sku);
						skuList.add(sku);
					}
				}catch (Exception ex){
					Log.e("AGameOutInGame",ex.toString());
				}
				if(skuList.isEmpty()){
					return;
				}

				// On code 0, each product is cached by id for GamePay, and one QueryProduct
				// message per product goes to Unity with title, description, type, localized
				// price, price in micros and currency code. Code 1 is only logged, so Unity gets
				// no reply on failure.
				CavemanGameSdk.getInstance().cavemanQueryProduct(mActivity, skuList, new SdkCallbackListener<List<ProductDetails>>() {


					@Override
					public void callback(int code, List<ProductDetails> data) {
						if (code == 0) {
							Log.i("QueryProduct", "*********************SUCCESS");

							for(ProductDetails productDetails:data){
								Log.e("Main",productDetails.toString());
								ProductDetailList.put(productDetails.getProductId(),productDetails);
								JSONObject result = null;
								try {
									result = new JSONObject();
									result.put("func_name", "QueryProduct");
									result.put("qskuid", productDetails.getProductId());
									result.put("qtitle", productDetails.getTitle());
									result.put("qdescription", productDetails.getDescription());
									result.put("qtype", productDetails.getType());
									result.put("qlocalePrice", productDetails.getLocalePrice());
									result.put("qpriceAmountMicros", productDetails.getPriceAmountMicros());
									result.put("qcurrencyCode", productDetails.getCurrencyCode());
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								if (result != null) {
									UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
								}
							}
							Log.e("MainActivity","*********************\n\n\n");
						} else if (code == 1) {
							Log.i("QueryProduct", "*********************FAILURE");
						}
					}
				});

			}
		});
	}
	/**
	 * 游戏支付
	 * @param value
	 */
	public void GamePay(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					JSONObject mjsonObject = new JSONObject(value);
					// uid, name, productId, cp_order_id, sku, serverid and ctext are all required.
					// A missing one throws to the catch below, which logs it and drops the payment
					// without telling Unity.
					String roleId = mjsonObject.getString("uid");

					String roleName = mjsonObject.getString("name");
					// An empty name falls back to the role id. Example: uid "9001" with name ""
					// pays under role name "9001".
					if (roleName == null || roleName.isEmpty()) {
						roleName = roleId;
					}
					// productId must be readable as an int; a value of 101 becomes the goods name
					// "101".
					String goodsName = String.valueOf(mjsonObject.getInt("productId"));


					SdkPayInfo sdkPayInfo = new SdkPayInfo();

					//订单号
					sdkPayInfo.setCpOrderSn(mjsonObject.getString("cp_order_id"));
					//商品id
					String skuId = mjsonObject.getString("sku");
					sdkPayInfo.setSkuId(skuId);
					//游戏服id
					sdkPayInfo.setGameServer(mjsonObject.getString("serverid"));
					//商品名
					sdkPayInfo.setGoodsName(goodsName);
					//角色名
					sdkPayInfo.setRoleName(roleName);
					//角色id
					sdkPayInfo.setRoleId(roleId);
					//透传参数
					sdkPayInfo.setExt(mjsonObject.getString("ctext"));

					ProductDetails currentProductDetails = null;

					// The SKU must already be cached by an earlier QueryProduct. Otherwise the
					// task returns without calling the SDK or replying to Unity.
					if(ProductDetailList.containsKey(skuId)){
						Log.i("GamePay","GamePay" + skuId);
						currentProductDetails = ProductDetailList.get(skuId);
					}
					else
					{
						Log.i("GamePay","GamePay currentProductDetails is nil");
					}
					if(currentProductDetails == null){
						return;
					}
					// Currency code and localized price come from the cached store details, not
					// from the request.
					sdkPayInfo.setCurrencyType(currentProductDetails.getCurrencyCode());
					sdkPayInfo.setCurrencyAmount(currentProductDetails.getLocalePrice());
					// Only onPayFinish replies to Unity, with PaySuccess and an empty
					// extrasParams. A failed payment sends nothing.
					CavemanGameSdk.getInstance().cavemanSdkPay(mActivity, sdkPayInfo, new SDKPayListener() {
						@Override
						public void onPayFinish() {
							Log.i("支付成功", "");

							JSONObject result = null;
							try {
								result = new JSONObject();
								result.put("func_name", "PaySuccess");
								result.put("extrasParams", "");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							if (result != null) {
								UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
							}
						}

						@Override
						public void onPayFailed(String msg) {
						}
					});

					Log.i("GamePay","GamePay");

				}catch (Exception ex){
					Log.e("AGameOutInGame",ex.toString());
				}
			}
		});
	}

	/**
	 * Google 内购处理
	 * @param currencyamount
	 * @param currencyType
	 * @param svProductName
	 * @param orderNo
	 * @param extrasParams
	 */
	public void GameFreePurchase(String currencyamount, String currencyType, String svProductName, String orderNo, String extrasParams){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	
	public void GameSdkInit(){
		
	}

	public void InitEyouServiceInfo()
	{

	}

	public void GameShare(String json)
	{

	}

	public void SetAutoLoginStauts()
	{

	}

	/**
	 * 设置时区
	 * @param value
	 */
	public void OnSetTimeZone(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject mjsonObject = new JSONObject(value);
					// zone, old_zone and callback are all required. A missing one is logged by the
					// outer catch and no switch is attempted. All three are echoed back unchanged
					// in the reply.
					final String zone = mjsonObject.getString("zone");
					final String oldZone = mjsonObject.getString("old_zone");
					final String callback = mjsonObject.getString("callback");
					CavemanGameSdk.getInstance().cavemanSwitchZone(mActivity, zone, true, new SdkCallbackListener<String>() {
						@Override
						public void callback(int code, String data) {
							// The codes are mapped across: SDK code 0 becomes "1" in the reply,
							// and any other SDK code becomes "0".
							if (code == 0) {
								JSONObject result = null;
								try {
									result = new JSONObject();
									result.put("func_name", "OnSetTimeZone");
									result.put("zone", zone);
									result.put("old_zone", oldZone);
									result.put("callback", callback);
									result.put("code", "1");
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								if (result != null) {
									UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
								}
							} else {
								JSONObject result = null;
								try {
									result = new JSONObject();
									result.put("func_name", "OnSetTimeZone");
									result.put("zone", zone);
									result.put("old_zone", oldZone);
									result.put("callback", callback);
									result.put("code", "0");
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								if (result != null) {
									UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
								}
							}
						}
					});
				} catch (Exception ex) {
					Log.e("OnSetTimeZone", ex.toString());
				}

			}
		});
	}

	/**
	 * 获取时区列表
	 */
	public void OnGetZoneList(){
		Log.i("OnGetZoneList","OnGetZoneList");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanGetZoneList(mActivity, true, new SdkCallbackListener<TimeZoneList>() {
					@Override
					public void callback(int code, TimeZoneList data) {
						Log.i("OnGetZoneList","callback");
						// On a non-zero code the zone list cached earlier is kept and nothing is
						// sent.
						if (code == 0) {
							String defaultZone = data.getDefaultZone();
							Log.i("MainActivity", "getDefaultZone--->" + defaultZone);

							// The cache is cleared before it is rebuilt, so a second query
							// replaces the first list instead of appending to it.
							ZoneList = "";
							List<TimeZoneItem> zoneList = data.getZoneList();
							int count = 0;
							// Every key except the last is followed by a comma, decided by
							// comparing the running count with the list size. Keys A, B and C give
							// "A,B,C"; an empty list leaves an empty string.
							for (TimeZoneItem item : zoneList) {
								Log.i("MainActivity", "Zone list--->" + item.toString());
								ZoneList += item.getKey();
								count ++;
								if(zoneList.size() != count){
									ZoneList += ",";
								}
							}

							// The reply carries the joined keys and the SDK's default zone.
							// CallStringFunc's ZoneList answer reads the same cache.
							JSONObject result = null;
							try {
								result = new JSONObject();
								result.put("func_name", "OnGetZoneList");
								result.put("zonelist", ZoneList);
								result.put("definezone", defaultZone);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							if (result != null) {
								UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
							}
						}
					}
				});
			}
		});
	}

	public void GameInit(){
		Log.i("GameInit","");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	/**
	 * 游戏自动登陆开关
	 */
	public void GameSetAutoLoginStauts(boolean bVal){
		Log.i("GameSetAutoLoginStauts","GameSetAutoLoginStauts");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public void GameIsTWDCurrency(){

	}
	public void GameGoGooglePlay(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	public void GameOpenCustomerService(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// GameOpenCustomerService and OpenFeedBack open the same feedback screen.
				CavemanGameSdk.getInstance().cavemanOpenFeedBack(mActivity);
			}
		});
	}

	/**
	 * Facebook跳转
	 */
	public void FacebookOpenPage(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanFacebookOpenPage(mActivity);
			}
		});
	}

	/**
	 * Discord打开
	 */
	public void DiscordOpenPage(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanDiscordOpenPage(mActivity);
			}
		});
	}

	/**
	 * 广告平台初始化
	 */
	public void AdEnable(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanAdEnable(mActivity);
			}
		});
	}

	/**
	 * 广告平台验证
	 */
	public void AdValidateIntegration(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanAdValidateIntegration(mActivity);
			}
		});
	}

	/**
	 * 下载广告视频
	 */
	public void LoadRewardVideoAD(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public void ShowRewardVideoAD(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Availability comes only from the listener set in onCreate. While it is
					// false, Unity gets ShowAdVideoFail at once and no ad is requested.
					if (IsVideoAvailability) {
						// uid, param1 and ctext are read only so that they are required, and
						// video_id must parse as an int. A missing key or a non-numeric id throws
						// to the outer catch, which logs it and sends nothing.
						JSONObject mjsonObject = new JSONObject(value);
						mjsonObject.getString("uid");
						String videoid = mjsonObject.getString("video_id");
						mjsonObject.getString("param1");
						mjsonObject.getString("ctext");

						Integer.parseInt(videoid);
						String mCodeId = mjsonObject.getString("codeid");
						// The whole request is stored under its code id, and the reward or failure
						// callback rebuilds its reply from it.
						AdVideoList.put(mCodeId,value);

						Log.i("ShowRewardVideoAD", "codeid:" + mCodeId);

						// Recorded because failure callbacks carry no placement and report on the
						// most recent show instead.
						AdPlacementName = mCodeId;
						CavemanGameSdk.getInstance().cavemanAdShowRewardedVideo(mCodeId);
					}
					else
					{
						JSONObject result = null;
						try {
							result = new JSONObject();
							result.put("func_name", "ShowAdVideoFail");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						if (result != null) {
							UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
						}
					}
				}
				catch (Exception ex) {
					Log.i("ShowRewardVideoAD", ex.toString());
				}
			}
		});
	}

	/**
	 *  FACEBOOK分享
	 */
	public void FacebookShareGame(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanFacebookShareGame(mActivity, new SdkCallbackListener<String>() {
					@Override
					public void callback(int code, String data) {
					}
				});
			}
		});
	}

	/**
	 * 跳转至谷歌应用商店
	 */
	public void GotoGooglePlay(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					
					 CavemanGameSdk.getInstance().gotoGooglePlay(mActivity);
				} catch (Exception e) {
					Log.i("GotoGooglePlay", e.toString());
					return;
				}
			}
		});
	}

	/**
	 * 分享图片
	 */
	public void FacebookShareImage(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * 打开客服
	 */
	public void OpenFeedBack(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanOpenFeedBack(mActivity);
			}
		});
	}

	/**
	 * 新用户创角
	 */
	public void OnNewPlayer(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanOnNewPlayer();
			}
		});
	}


	/**
	 * 退出游戏
	 */
	public void OnExitGame(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CavemanGameSdk.getInstance().cavemanExitGame(mActivity, new SdkCallbackListener<String>() {
					@Override
					public void callback(int code, String data) {
						if (code == 10) {
							// 退出游戏
							System.exit(0);
						} else {
							//取消退出
						}
					}
				});
			}
		});
	}

	/**
	 * 获取游戏数据
	 */
	public void GameEyouServiceInfo(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Only logs the ids stored by the setters and the login listener. Nothing is sent
				// to Unity or to the SDK.
				Log.i("GameEyouServiceInfo1","Serverid :" + Serverid +"＋"+ " Roleid :" + Roleid + " Sdkuid :" + Sdkuid);
			}
		});
	}

	/**
	 * 用户管理
	 * @param value
	 */
	public void GameReportUser(final String value){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject mjsonObject = new JSONObject(value);
					//1.更新角色，2. 创建角色，3. level up， 4. Login Report，5 create report
					int actionType = mjsonObject.getInt("actionType");
					// Maps the game's actionType to the SDK report type: 12 gives 1, 0 gives 2, 1
					// gives 3 and 15 gives 5. Any other actionType returns without reporting, so
					// the starting value of 2 is always either overwritten or discarded.
					int reportType = 2;
					if(actionType == 12)//获取等级 并且 是登录角色
					{
						reportType = 1;
					}
					else if(actionType == 0)//创角报告
					{
						reportType = 2;
					}
					else if(actionType == 1)//升级更新
					{
						reportType = 3;
					}
					else if(actionType == 15)//汇报创建
					{
						reportType = 5;
					}
					else{
						return;
					}

					String uid = mjsonObject.getString("uid");//角色ID
					String name = mjsonObject.getString("name");//角色名字
					Log.i("GameReportUser", name + " " + uid);
					// An empty name falls back to uid. After that, actionTypes 0 and 15 always
					// send the uid as the name, and 12 blanks both. Example: actionType 12 with
					// uid "77" and name "Ann" reports role id "" and name "".
					if(name == null || name.isEmpty()){
						name = uid;
					}
					if(actionType == 0 || actionType == 15)
					{
						name = uid;
					}
					else if(actionType == 12)
					{
						uid = "";
						name = uid;
					}

					// level arrives as a string and is parsed, so "15" works, but a missing or
					// non-numeric level aborts the whole report, milestones included, through the
					// catch.
					int roleLevel = Integer.parseInt(mjsonObject.getString("level"));

					// Level-up reports also fire milestone events, but only at exactly 10, 20 and
					// 30. A jump from 9 to 11 fires none.
					if(actionType == 1){
						//level 关卡达成
						if(roleLevel == 10)
						{
							CavemanGameSdk.getInstance().onLevel1();
						}
						if(roleLevel == 20)
						{
							CavemanGameSdk.getInstance().onLevel2();
						}
						if(roleLevel == 30)
						{
							CavemanGameSdk.getInstance().onLevel3();
						}
					}



					RoleInfo roleInfo = new RoleInfo();
					// serverId and serverName are also required. union and power are sent empty,
					// and the server start time is the device's current time rather than a value
					// from the game.
					roleInfo.setServerID(mjsonObject.getString("serverId")).setServerName(mjsonObject.getString("serverName"))
							.setRoleId(uid).setRoleName(name).setUnion("").setRoleLevel(roleLevel)
							.setPower("").setServerStartTime(System.currentTimeMillis())
							.setReportType(reportType);
					CavemanGameSdk.getInstance().cavemanReportRoleData(mActivity,roleInfo);

				}
				catch(Exception ex){
					Log.i("GameReportUser", ex.toString());
				}
			}
		});
	}

	/**
	 * Accepts at most one hit per 3000 ms and records the time only when a hit is accepted.
	 * lastClickTime starts at 0, so the first call passes. Example: after a hit accepted at 10000,
	 * a hit at 13000 is rejected (the difference is not greater than 3000), and one at 13500 is
	 * accepted.
	 */
	protected boolean isValidHits() {


		if (System.currentTimeMillis() - lastClickTime > 3000) {
			lastClickTime = System.currentTimeMillis();
			return true;
		} else {
			return false;
		}
	}
	protected long lastClickTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity and the product cache are set before anything else, because the listeners and
		// SDK calls that follow pass mActivity or write the cache.
		mActivity = this;
		ProductDetailList = new HashMap<>();
		CavemanGameSdk.getInstance().cavemanOpenLog(true);

		// GameLogin, GameLogout and SwitchUser pass no callback of their own, so this listener is
		// the only route by which login and logout results reach Unity in the shown code.
		CavemanGameSdk.getInstance().cavemanSetSdkLoginListener(new SdkLoginListener() {
			@Override
			public void onLogin(int code, LoginUserInfo data) {
				// Code 0 sends LoginResult with the account id and session token, then queries the
				// zone list and bind status. Code 1 sends LoginFailed with the SDK's error
				// message. Any other code is ignored.
				if (code == 0) {
					Sdkuid = data.getUserID();
					Log.i("cavemanSetSdkLoginListener", Sdkuid);
					JSONObject result = null;
					try {
						result = new JSONObject();
						result.put("func_name", "LoginResult");
						result.put("account_id", Sdkuid);
						result.put("token", data.getSession());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (result != null) {
						UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
					}

					//查询时区
					OnGetZoneList();
					//查询绑定信息
					BindUse();

					mIsLogined = true;
				} else if (code == 1) {
					JSONObject result = null;
					try {
						result = new JSONObject();
						result.put("func_name", "LoginFailed");
						result.put("reason", data.getErrorMsg());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (result != null) {
						UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
					}

					mIsLogined = false;
				}
			}

			@Override
			public void onLogout(int code, String data) {
				// Only code 0 is handled; it clears mIsLogined and sends LeaveLoginResult with pt
				// set to onLogout.
				if (code == 0) {
					Log.i(TAG, "注销成功");
					mIsLogined = false;

					JSONObject result = null;
					try {
						result = new JSONObject();
						result.put("func_name", "LeaveLoginResult");
						result.put("pt", "onLogout");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (result != null) {
						UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
					}
				}
			}
		});


		CavemanGameSdk.getInstance().cavemanSdkInit(mActivity, new SdkCallbackListener<String>() {
			@Override
			public void callback(int code, String data) {
			}
		});

		CavemanGameSdk.getInstance().cavemanSetQuestionListener(new SdkCallbackListener<String>() {
			@Override
			public void callback(int code, String data) {
				// Code 30 carries a survey URL in data, which is opened by whichever app handles
				// ACTION_VIEW for it. Other codes are ignored.
				if (code == 30) {
					Log.e("cavemanSetQuestionListener", "问卷调查回调：" + data);
					Intent intent = new Intent();
					intent.setData(Uri.parse(data));
					intent.setAction(Intent.ACTION_VIEW);
					startActivity(intent);
				}
			}
		});

		CavemanGameSdk.getInstance().cavemanSetAccountBindListener(new SdkCallbackListener<String>() {
			@Override
			public void callback(int code, String data) {
				Log.i("cavemanSetAccountBindListener", "code:" + code + "  response:" + data);
				// Code 41 reports a Google bind and 42 a Facebook bind, and each sends its own
				// message with the flag "1". The Facebook reply uses the key bindfaceback. Other
				// codes are only logged.
				if (code == 41) {
					//google
					JSONObject result = null;
					try {
						result = new JSONObject();
						result.put("func_name", "OnUseBindDataGoogle");
						result.put("bindgoogle", "1");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (result != null) {
						UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
					}
				}
				if (code == 42) {
					//facebook
					JSONObject result = null;
					try {
						result = new JSONObject();
						result.put("func_name", "OnUseBindDataFacebook");
						result.put("bindfaceback", "1");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (result != null) {
						UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
					}
				}
			}
		});

		AdEnable();
		// ShowRewardVideoAD and the listener below both use this map and the availability flag.
		AdVideoList = new HashMap<String,String>();
		IsVideoAvailability = false;
		CavemanGameSdk.getInstance().cavemanAdSetRewardedVideoListener(new AbsRewardedVideoListener() {
			@Override
			public void onRewardedVideoAvailabilityChanged(boolean availability) {
				super.onRewardedVideoAvailabilityChanged(availability);
				// This is the only place in the class that IsVideoAvailability is updated after
				// onCreate sets it to false.
				IsVideoAvailability = availability;
				Log.i("onRewardedVideoAvailabilityChanged", "IsVideoAvailability:" + (IsVideoAvailability ? 1 : 0));
			}

			@Override
			public void onRewardedVideoAdOpened() {
				super.onRewardedVideoAdOpened();
				Log.i("onRewardedVideoAdOpened", "onRewardedVideoAdOpened");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				super.onRewardedVideoAdClosed();
				Log.i("onRewardedVideoAdClosed", "onRewardedVideoAdClosed");
			}

			@Override
			public void onRewardedVideoAdStarted() {
				super.onRewardedVideoAdStarted();
				Log.i("onRewardedVideoAdStarted", "onRewardedVideoAdStarted");
			}

			@Override
			public void onRewardedVideoAdEnded() {
				super.onRewardedVideoAdEnded();
				Log.i("onRewardedVideoAdEnded", "onRewardedVideoAdEnded");
			}

			@Override
			public void onRewardedVideoAdRewarded(Placement placement) {
				super.onRewardedVideoAdRewarded(placement);
				Log.i("onRewardedVideoAdRewarded", placement.toString() + " :" + (AdVideoList.containsKey(placement.getPlacementName()) ? 1 : 0));
				//给物品
				JSONObject result = null;
				try {
					String adRequest = "";
					String mPlacementName = placement.getPlacementName();
					// The reward is matched by placement name against the code ids stored by
					// ShowRewardVideoAD. If no request is stored, the failure path runs for the
					// most recent code id instead. A success reply has result "0" and echoes
					// video_id and param1 from the stored request.
					if (AdVideoList.containsKey(mPlacementName)) {
						adRequest = AdVideoList.get(mPlacementName);
					}
					if(adRequest.isEmpty()){
						AdFail(AdPlacementName);
						return;
					}

					JSONObject mjsonObject = new JSONObject(adRequest);
					String videoid = mjsonObject.getString("video_id");
					String param1 = mjsonObject.getString("param1");
					result = new JSONObject();
					result.put("func_name", "OnShowRewardVideoAD");
					result.put("result", "0");
					result.put("video_id", videoid);
					result.put("param1", param1);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (result != null) {
					UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
				}
			}

			@Override
			public void onRewardedVideoAdShowFailed(IronSourceError error) {
				super.onRewardedVideoAdShowFailed(error);
				Log.i("onRewardedVideoAdShowFailed", error.toString());

				// The error carries no placement, so the failure is reported against the most
				// recent show request.
				AdFail(AdPlacementName);
			}

			@Override
			public void onRewardedVideoAdClicked(Placement placement) {
				super.onRewardedVideoAdClicked(placement);
				Log.i("onRewardedVideoAdClicked", AdPlacementName);
			}
		});
	}

	/**
	 * Sends OnShowRewardVideoAD with result "1" for the request stored under this name. If nothing
	 * is stored, it returns quietly. This includes a null name before any show, since HashMap
	 * accepts null keys in containsKey.
	 */
	public void AdFail(String mPlacementName){
		JSONObject result = null;
		try {
			String adRequest = "";
			if (AdVideoList.containsKey(mPlacementName)) {
				adRequest = AdVideoList.get(mPlacementName);
			}
			if(adRequest.isEmpty()){
				return;
			}

			JSONObject mjsonObject = new JSONObject(adRequest);
			String videoid = mjsonObject.getString("video_id");
			String param1 = mjsonObject.getString("param1");
			result = new JSONObject();
			result.put("func_name", "OnShowRewardVideoAD");
			result.put("result", "1");
			result.put("video_id", videoid);
			result.put("param1", param1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (result != null) {
			UnityPlayer.UnitySendMessage("Main", "OnSdkResult", result.toString());
		}
	}

	/**
	 * Returns the integer versionCode as a string, so 42 gives "42". If the package name is not
	 * found, the result is "".
	 */
	public String getVersionCode(Context ctx) {
		String versionCode = "";
		try {
			String pkName = ctx.getApplicationContext().getPackageName();
			versionCode = ctx.getApplicationContext().getPackageManager()
					.getPackageInfo(pkName, 0).versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Tells Unity the app is quitting once the activity's own teardown has run.
		UnityPlayer.UnitySendMessage("Main", "OnAppQuit", "1");
	}

	@Override
	protected void onStop() {
		// The SDK's onStop, onResume and onPause hooks run before the matching super call.
		CavemanGameSdk.getInstance().onStop(mActivity);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// After a restart it reports focus again; onWindowFocusChanged here only calls super.
		onWindowFocusChanged(true);
	}

	@Override
	protected void onResume() {
		CavemanGameSdk.getInstance().onResume(mActivity);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		CavemanGameSdk.getInstance().onPause(mActivity);
		super.onPause();
	}

	//****************************** 事件处理分发 ******************************//

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void exit() {
	}
	
	@Override
	public void finish() {
		super.finish();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	 
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent i) {
		// Every activity result goes to the SDK first, whatever its request code, and then to
		// super.
		CavemanGameSdk.getInstance().onActivityResult(mActivity, requestCode, responseCode, i);
		super.onActivityResult(requestCode, responseCode, i);
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The if body is empty, so every event, Back included, goes to super unchanged.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && 
		    (event.getAction() == KeyEvent.ACTION_DOWN) && 
		    (event.getRepeatCount() == 0)){
		}
		return super.dispatchKeyEvent(event);
	}
	
	//****************************** 公共接口抽象 ******************************//

	public void InitUserTrack(String time,final String userId,final long money)
	{
	}

    /**
	 * 任务跟踪开始
	 * @param userId 用户ID
	 */
	public void QuestTrackBegin(final String userId)
	{
	}
	
	
    /**
	 * 任务跟踪完成
	 * @param userId 用户ID
	 */
	public void QuestTrackEnd(final String userId)	{
	}
	
	
    /**
	 * 任务跟踪失败
	 * @param reason 失败原因
	 * @param pointTaskId 任务ID
	 */
	public void QuestTrackFail(final String reason,final String pointTaskId)
	{
	}
	

	
	public void VeritySmsCode(String number, String code,String verifyToken)
	{

	}
	
	
	/**
	 * 充值接口
	 * @param currencyamount 价格
	 * @param currencyType 货币类型
	 */
	public void SdkPay(String currencyamount, String currencyType,String svProductName,String orderNo,String extrasParams)
	{

	}

	public void Login(){

	}

	public void InitSdk(){

	}
	
	
    /**
     * 获取短信验证码
     * @param messageId
     */
	public void GetSmsCode(String messageId)
	{
	
	}

	public void OnDismiss()
	{

	}


	/**
	 * 删除更新包
	 */
	public void OnDeleteFile() {
		File absoluteDir = this.getExternalFilesDir("Download/downapp");
		// File.delete removes a directory only when it is empty, so the packages in it go first.
		if (absoluteDir.exists()) {
			for (File file : absoluteDir.listFiles()) {
				file.delete();
			}
			absoluteDir.delete();
		}
	}
	/**
	 * 安装app
	 */
	public void OnInstallApp(String mFilePath) {
		Log.i("OnInstallApp11", mFilePath);
		// The path is resolved under the app's external files directory. installApp returns without
		// action when the file is absent.
		File mFile = new File(this.getExternalFilesDir(null), mFilePath);

		Log.i("OnInstallApp", "" + (mFile != null) + " " + mFilePath);
		installApp(this, mFile);
	}

	public static void installApp(Context context, File apkFile) {
		// Returns without doing anything for a null or missing file.
		if (apkFile == null) {
			return;
		}
		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri;
		// From API 24 the APK is shared through a content Uri with read permission granted;
		// earlier versions use a file Uri and a new-task flag. setFlags replaces the flags rather
		// than adding to them, so each branch sets only its own flag.
		if (Build.VERSION.SDK_INT >= 24) {
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The authority is the package name plus ".fileProvider". getUriForFile throws when no
			// FileProvider with that authority covers the file.
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
		} else {
			uri = Uri.fromFile(apkFile);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	//****************************** 公共接口抽象 ******************************//
	public static int getScreenWidth(Context ctx) {
		// A null context returns 0 instead of measuring; getScreenHeight below does the same.
		if(ctx == null)
			return 0;
		WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;

	}

	public static int getScreenHeight(Context ctx) {
		if(ctx == null)
			return 0;
		WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;

	}

	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, so positive values round to the nearest pixel. Example: 10.3
		// dp at density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21.
		return (int) (dpValue * scale + 0.5f);
	}

	public String GetGameChannel()
	{
		return "";
	}


	private static ImageView bgView;
	private static RelativeLayout splashLayout;
	void InitImageView() {
		// This local shadows the static field of the same name, so HideSplash reaches the image
		// only through splashLayout.
		ImageView bgView = new ImageView(mActivity);

		bgView.setImageResource(R.drawable.splash);
		bgView.setScaleType(ImageView.ScaleType.FIT_CENTER);


		// The splash image is a fixed 500 by 300 pixels, not density-scaled.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(500, 300);
		int w = getScreenWidth(mActivity);
		int h = getScreenHeight(mActivity);


		// Centred horizontally and placed one sixth of the way down. On a 1080 by 1920 screen this
		// gives leftMargin 1080/2 − 250 = 290 and topMargin 1920/6 = 320.
		param.leftMargin = w/2 - param.width/2;
		param.topMargin = h/6;
		param.alignWithParent = true;

		bgView.setLayoutParams(param);

		splashLayout = new RelativeLayout(mActivity);  //添加布局
		splashLayout.setBackgroundColor(Color.WHITE);
		// The white backdrop covers the whole Unity view.
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		splashLayout.setLayoutParams(param2);
		splashLayout.addView(bgView); //添加一个图片
		// mUnityPlayer is the view that UnityPlayerActivity owns. The splash is added last, so it
		// covers the game until HideSplash removes it.
		mUnityPlayer.addView(splashLayout);//添加背景
	}

	public void HideSplash() {
		// The work is posted to Unity's current activity on the UI thread, because views may only
		// be changed there. Each element is nulled after removal, so a second call finds nothing
		// to remove.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}

				if (splashLayout != null) {
					mUnityPlayer.removeView(splashLayout);
					splashLayout = null;
				}

				if (bgView != null) {
					bgView.setVisibility(View.GONE);

					mUnityPlayer.removeView(bgView);
					bgView = null;
				}
			}
		});

	}

	public void DoResume() {


	}

	public void DoRestartApp(final int mValue) {
		Log.d("Unity", "========restart " + mValue);
	}

	/**
	 * Builds a restart-task intent for the launcher component, starts it without animation, and
	 * then ends the process with System.exit(0). The new task is started before the exit, so the
	 * app comes back after the process ends.
	 */
	public static void restartApplication(Activity activity) {
		PackageManager packageManager = activity.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
		ComponentName componentName = intent.getComponent();
		Intent mainIntent = Intent.makeRestartActivityTask(componentName);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(mainIntent);
		System.exit(0);
	}
}
