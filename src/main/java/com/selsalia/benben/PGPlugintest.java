/*
 * Bridges JavaScript calls from the hybrid web runtime to native screens and services:
 * PluginTestFunction reads a callback id and an action name from the argument array and, by
 * action, opens a video editor, a photo or slide editor, a video detail player, or handles a push
 * client id, badge or SDK init request. The static mWebview and mCallBackID hold the latest
 * caller, so later asynchronous results arriving through callBack (from TCResultUtil) and
 * callBackToUserId (from AccountManager) go to that caller. A newer call overwrites them. Most
 * actions end by setting the user-token header, fetching VIP info and registering this object as
 * result listener.
 */
package com.selsalia.benben;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.tencent.liteav.demo.videoediter.TCVideoPickerActivity;
import com.tencent.liteav.demo.videoediter.listener.OnCallBackListener;
import com.tencent.liteav.demo.videoediter.listener.TCResultUtil;
import com.tencent.liteav.demo.videojoiner.ui.TCVideoJoinChooseActivity;
import com.tencent.qcloud.ugckit.vip.VipUtil;
import com.selsalia.benben.base.AppConfig;
import com.selsalia.benben.bean.LocationBean;
import com.selsalia.benben.bean.VideoDetailResponse;
import com.selsalia.benben.pop.ChoosePop;
import com.selsalia.benben.utils.BadgeUtils;
import com.selsalia.lib.tiktok.TiktokActivity;
import com.selsalia.lib.tiktok.util.AccountManager;
import com.selsalia.network.ProRequest;
import com.selsalia.network.noHttp.core.ICallback;
import com.selsalia.network.noHttp.core.NetSetting;
import com.selsalia.network.utils.JSONUtils;
import com.selsalia.network.utils.LocationUtils;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

public class PGPlugintest extends StandardFeature implements OnCallBackListener, AccountManager.OnCallBackListener {

	static final String[] PERMISSIONS = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	Context pContext;
	/**
	 * Static, so it is shared by all instances. It is replaced on every PluginTestFunction call
	 * and read by the asynchronous callbacks.
	 */
	public static IWebview mWebview;

	/**
	 * Index 0 of the latest argument array. Every execCallback in this class reports to this id.
	 */
	public static String mCallBackID;

	@Override
	public void onStart(Context pContext, Bundle savedInstanceState, String[] args) {
		this.pContext = pContext;

	}

	/**
	 * TYPE 0 is the plain video editor mode. The photo paths use TYPE 3 instead.
	 */
	public void videoEdit(IWebview webview) {
		Log.i("api2", "videoEdit");
		Intent intent = new Intent(webview.getActivity(), TCVideoPickerActivity.class);
		intent.putExtra("TITLE", "特效编辑");
		intent.putExtra("TYPE", 0);
		webview.getActivity().startActivity(intent);
	}

	/**
	 * The popup reports 0 for the local photo option and 1 for the cloud option, and that number
	 * is passed on as SELECT_TYPE.
	 */
	public void photoEdit(IWebview webview) {
		Log.i("api2", "photoEdit");
		new ChoosePop(webview.getActivity()).show(new ChoosePop.OnItemClickListener() {
			@Override
			public void onItem(int position) {
				Intent intent = new Intent(webview.getActivity(), TCVideoJoinChooseActivity.class);
				intent.putExtra("TITLE", "特效编辑");
				intent.putExtra("TYPE", 3);
				intent.putExtra("SELECT_TYPE", position);
				webview.getActivity().startActivity(intent);
			}
		});
	}

	/**
	 * Opens the same intent that photoEdit builds for popup position 1, but skips the popup.
	 */
	public void cloudPhotoEdit(IWebview webview) {
		Intent intent = new Intent(webview.getActivity(), TCVideoJoinChooseActivity.class);
		intent.putExtra("TITLE", "特效编辑");
		intent.putExtra("TYPE", 3);
		intent.putExtra("SELECT_TYPE", 1);
		webview.getActivity().startActivity(intent);
	}

	/**
	 * 视频花絮列表
	 */
	public void videoList(IWebview webview, String json, String type) {
		// The item JSON is passed on unchanged. The type string is sent both raw and as a private
		// flag; for example, "myCircle" gives VideoType true.
		Log.i("api2", "videoList");
		Bundle bundle = new Bundle();
		bundle.putString("VideoBean", json);
		bundle.putBoolean("VideoType", getIsPrivate(type));
		bundle.putString("VideoIntType", type);
		TiktokActivity.start(webview.getActivity(), bundle);
	}

	/**
	 * Case-sensitive exact match on two values. Null or any other string gives false.
	 */
	public boolean getIsPrivate(String type) {
		if (TextUtils.equals("myCircle", type)) {
			return true;
		}
		if(TextUtils.equals("cloudphoto", type)) {
			return true;
		}
		return false;
	}


	/**
	 * Argument layout: index 0 is the callback id and index 1 the action. photoEdit, createSlide
	 * and videoEdit use index 2 for the token and index 4 for location JSON. videoList uses 2 for
	 * article JSON, 3 for token, 4 for user id and 5 for video type. setBadge uses 2 for the
	 * count. Missing indices read as "" through optString.
	 */
	public void PluginTestFunction(IWebview pWebview, JSONArray array) {
		try {
			Log.e("api2", "json: " + array.toString());
			mWebview = pWebview;
			mCallBackID = array.optString(0);
			String action = array.optString(1);
			String token = null;	// only the actions that carry a token set it
			if (TextUtils.equals("photoEdit", action)) {
				//照片列表
				LocationBean locationBean = JSONUtils.parseObject(array.optString(4), LocationBean.class);
				// Location is copied into the LocationUtils singleton before the editor opens,
				// overwriting any earlier values.
				LocationUtils.getInstance().setArea(locationBean.area);
				LocationUtils.getInstance().setCity(locationBean.city);
				LocationUtils.getInstance().setProvince(locationBean.province);
				LocationUtils.getInstance().setPlace(locationBean.place);
				photoEdit(pWebview);
				token = array.optString(2);
			} else if (TextUtils.equals("createSlide", action)) {
				//照片列表
				LocationBean locationBean = JSONUtils.parseObject(array.optString(4), LocationBean.class);
				LocationUtils.getInstance().setArea(locationBean.area);
				LocationUtils.getInstance().setCity(locationBean.city);
				LocationUtils.getInstance().setProvince(locationBean.province);
				LocationUtils.getInstance().setPlace(locationBean.place);
				cloudPhotoEdit(pWebview);
				token = array.optString(2);
			} else if (TextUtils.equals("videoEdit", action)) {
				//视频列表
				String locationJson = array.optString(4);
				// Unlike the two photo actions, an empty location string is allowed here, and the
				// previous singleton values are then kept.
				if (!TextUtils.isEmpty(locationJson)) {
					LocationBean locationBean = JSONUtils.parseObject(locationJson, LocationBean.class);
					LocationUtils.getInstance().setArea(locationBean.area);
					LocationUtils.getInstance().setCity(locationBean.city);
					LocationUtils.getInstance().setProvince(locationBean.province);
					LocationUtils.getInstance().setPlace(locationBean.place);
				}
				videoEdit(pWebview);
				token = array.optString(2);
			} else if (TextUtils.equals("videoList", action)) {
				//视频花絮详情
				String articleJson = array.optString(2);
				// For this action the token sits at index 3, not 2.
				token = array.optString(3);
				String userId = array.optString(4);
				AccountManager.getInstance().setUserId(userId);
				// Registering here lets a user id reported by AccountManager reach JavaScript
				// through callBackToUserId.
				AccountManager.getInstance().setCallBackListener(this);
				String videoType = array.optString(5);
				getVideoDetail(pWebview, articleJson, videoType);
			} else if (TextUtils.equals("getClientId", action)) {
				// The client id is returned at once. The action still runs the trailing block
				// below with a null token, so the header is left as it was.
				String clientId = PushManager.getInstance().getClientid(mWebview.getActivity());
				JSUtil.execCallback(mWebview, mCallBackID, clientId, JSUtil.OK, false);
			} else if (TextUtils.equals("setBadge", action)) {
				// optInt yields 0 when the index is missing or not numeric.
				int count = array.optInt(2);
				//H5来设置桌面角标
				BadgeUtils.setCount(count, mWebview.getActivity());
			} else if (TextUtils.equals("initSdk", action)) {
				DemoApplication.getApplication().initSdk();
			}
			// Only setBadge and initSdk skip this block; every other action, unknown ones
			// included, runs it. A token read from an absent index is "", not null, so the header
			// is then set to "".
			if(!TextUtils.equals("setBadge", action) && !TextUtils.equals("initSdk", action)) {
				if (token != null) NetSetting.getInstance().setHeader("user-token", token);
				VipUtil.getInstance().getVipInfo(pWebview.getActivity());
				TCResultUtil.getInstance().setCallBackListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("api2", "Exception: " + e.getMessage());
			// The error goes to mCallBackID, which may already hold this call's new id.
			JSUtil.execCallback(mWebview, mCallBackID, e.getMessage(), JSUtil.ERROR, false);
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void callBack(String url) {
		// Forwards a result URL from TCResultUtil to the latest caller.
		JSUtil.execCallback(mWebview, mCallBackID, url, JSUtil.OK, false);
	}

	@Override
	public void callBackToUserId(String userId) {
		JSUtil.execCallback(mWebview, mCallBackID, userId, JSUtil.OK, false);
	}

	/**
	 * Reads aid, mold and nowCity from the article JSON and requests the detail by article_id. On
	 * a non-empty reply it writes mold and nowCity onto the fetched item and opens the player with
	 * it. An empty reply or a failure opens the player with the original JSON, so the player
	 * always opens.
	 */
	public void getVideoDetail(IWebview webview, String json, final String type) {
		String articleId = JSONUtils.getNoteJson(json, "aid");
		final String mold = JSONUtils.getNoteJson(json, "mold");
		final String nowCity = JSONUtils.getNoteJson(json, "nowCity");
		ProRequest.get(webview.getActivity())
				.setUrl(AppConfig.getUrl(AppConfig.URL_VIDEO_DETAIL))
				.addParam("article_id", articleId)
				.build()
				.postAsync(new ICallback<VideoDetailResponse>() {
					@Override
					public void onSuccess(VideoDetailResponse data) {
						if (data != null && data.data != null) {
							data.data.mold = mold;
							data.data.nowCity = nowCity;
							videoList(webview, JSONUtils.toJsonStr(data.data), type);
						} else {
							videoList(webview, json, type);
						}
					}

					@Override
					public void onFail(int errorCode, String msg) {
						videoList(webview, json, type);
					}
				});
	}
}
