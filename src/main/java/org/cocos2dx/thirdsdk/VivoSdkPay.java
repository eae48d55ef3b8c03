/*
 * Runs an in-app purchase through the vivo union SDK for a Cocos2d-x Lua game and reports the
 * outcome to a Lua callback. pay() stores the Lua handler id and the order, builds the order
 * parameters, fetches a signature over HTTP on a worker thread, and then starts the SDK payment
 * with mVivoPayCallback. That callback checks a successful or unknown result with an order query
 * before calling callbackLua, which runs on the GL thread and fires the Lua function at most once
 * per handler id. checkHWSdkPayBD separately registers a handler that reports orders the SDK flags
 * as missed as complete.
 */
package org.cocos2dx.thirdsdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.QueryOrderCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.HttpUtils;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.platform.Helper;
import org.cocos2dx.platform.PayOrders;
import org.json.JSONException;
import org.json.JSONObject;

public class VivoSdkPay {

	public static VivoSdkPay instance;
	private PayOrders mPayOrders = null;
	private String productName;
	private final int MSG_PAY_SUCC = 100;
	private final int MSG_PAY_FAIL = 101;
	private final int MSG_PAY_RES_SUCC = 400;
	private String mCPOrderNum = null;
	public static AppActivity mActivity;
	/**
	 * Lua function handle from the current pay call; -1 means no callback is pending, and
	 * callbackLua only fires for values above zero.
	 */
	public static int mHandlerId = -1;
	HashMap<String, String> params;

	/**
	 * Order number, amount and extInfo of the most recent pay call; the pay callback and
	 * getOrderBean read these, so a second pay call before the first finishes replaces them.
	 */
	private String cpOrderNumber;
	private String cpOrderAmount;
	private String extInfo;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_PAY_RES_SUCC:
					handlerMsg();
					break;
				case MSG_PAY_SUCC:
					Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
					break;
				case MSG_PAY_FAIL:
					Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	private String productDesc = "游戏内购买道具";
	private String notifyUrl = ThirdConfigs.PAY_CALLBACK_HTTP;

	private void handlerMsg() {
	}

	VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
		@Override
		public void onVivoPayResult(int code, OrderResultInfo info) {
			DouzhiUtils.DebugLog("onVivoPayResult: " + info.getTransNo());
			DouzhiUtils.DebugLog("CpOrderNumber: " + cpOrderNumber);
			DouzhiUtils.DebugLog("onVivoPayResult: code ==" + code);
			// Code 0 is only the SDK's report: the order is queried by cpOrderNumber, transaction
			// number and amount before Lua is told success, and completion is reported only when
			// that query returns 0.
			if (code == 0) {
				DouzhiUtils.DebugLog("支付成功");
				VivoUnionHelper.queryOrderResult(cpOrderNumber, info.getTransNo(), cpOrderAmount,
						new QueryOrderCallback() {
					@Override
					public void onResult(int resultCode, OrderResultInfo orderResultInfo) {
						DouzhiUtils.DebugLog("queryOrderResult resultCode==" + resultCode);

						if (resultCode == 0) {
							VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
						}
						callbackLua(resultCode == 0 ? "success" : "fail");
					}
				});
			} else if (code == -1) {//取消支付
				DouzhiUtils.DebugLog("取消支付");
				callbackLua("cancel");

			} else if (code == -100) {//未知状态，请查询订单
				DouzhiUtils.DebugLog("未知状态，请查询订单");
				Toast.makeText(mActivity, "未知状态，请查询订单", Toast.LENGTH_SHORT).show();
				// Same check as for code 0, so an unknown status still ends in success or fail for
				// Lua.
				VivoUnionHelper.queryOrderResult(cpOrderNumber, info.getTransNo(), cpOrderAmount,
						new QueryOrderCallback() {
							@Override
							public void onResult(int resultCode, OrderResultInfo orderResultInfo) {
								if (resultCode == 0) {
									VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
								}
								callbackLua(resultCode == 0 ? "success" : "fail");
							}
						});
			} else {//支付失败
				DouzhiUtils.DebugLog("支付失败");
				Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
				callbackLua("fail");
			}
		}
	};

	public static VivoSdkPay getInstance() {
		if (instance == null) {
			instance = new VivoSdkPay();
		}
		return instance;
	}

	/**
	 * Indexed by getPayName in the order of its case labels; the values only become the number at
	 * the front of the product name.
	 */
	int[] priceNameList = {6, 7, 10, 15, 30, 45, 60, 90, 150, 250, 300, 650, 10000, 18000};

	/**
	 * Returns a decimal string in the range 0 to 9999.
	 */
	private String getRandNum() {
		return "" + new Random().nextInt(10000);
	}

	public void pay(final AppActivity activity, PayOrders payInfo, int handleId) {
		mHandlerId = handleId;
		mPayOrders = payInfo;
		mActivity = activity;
		// Props type 4 names the product from the pay amount, type 10 uses a fixed name, and every
		// other type gets a generic name.
		int propsType = payInfo.getDzPropsType();
		if(propsType == 4){
			productName = getPayName(mPayOrders.getDzPayAmount());
		}else if(propsType == 10){
			productName = 20 + "万金币";
		}else{
			productName = "宝石道具";
		}
		//vivo
		cpOrderAmount = mPayOrders.getDzPayAmount() * 100 + "";
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String orderTime = formatter.format(currentTime);
		// User id, props type, props id, channel id and version, joined with underscores in this
		// fixed order.
		extInfo = mPayOrders.getDzUserId()+"_"+mPayOrders.getDzPropsType()+"_"+mPayOrders.getDzPropsId()
				+"_"+ Helper.getChanelID() +"_" + mPayOrders.getDzVersion();
		// A UUID with its dashes removed gives a 32-character hex order number, new on every pay
		// call.
		cpOrderNumber = UUID.randomUUID().toString().replaceAll("-", "");
		DouzhiUtils.DebugLog("pay UUID.randomUUID().toString() == " + UUID.randomUUID().toString());
		DouzhiUtils.DebugLog("pay cpOrderNumber == " + cpOrderNumber);
		DouzhiUtils.DebugLog("pay orderNumber == " + orderTime);
		// Parameters for the server that returns the signature; the SDK order built below repeats
		// the same name, description, amount, order number, extInfo and notifyUrl.
		params = new HashMap<>();
		params.put("appId", ThirdConfigs.APP_ID);
		params.put("cpId", ThirdConfigs.VIVO_CP_ID);
		params.put("cpOrderNumber", cpOrderNumber);
		params.put("extInfo", extInfo);
		params.put("notifyUrl", notifyUrl);
		params.put("orderTime", orderTime);
		params.put("orderAmount", cpOrderAmount);//单位应该为分
		params.put("productDesc", productDesc);
		params.put("productName", productName);
		params.put("version", "1.0.0");
		// The HTTP call runs off the UI thread; when it returns null, no payment starts and no Lua
		// callback is made.
		new Thread(new Runnable() {
			public void run() {
				String vivoSignature = HttpUtils.sendGet(ThirdConfigs.PAY_HTTP, params);
				if (vivoSignature != null) {
					VivoPayInfo payInfo = new VivoPayInfo.Builder().setProductName(productName)
							.setProductDesc(productDesc).setOrderAmount(cpOrderAmount).setVivoSignature(vivoSignature)
							.setAppId(ThirdConfigs.APP_ID).setCpOrderNo(cpOrderNumber).setExtUid(VivoSdkHelper.mUid)
							.setExtInfo(extInfo).setNotifyUrl(notifyUrl).build();
					VivoUnionSDK.payV2(mActivity, payInfo, mVivoPayCallback);
				}
			}
		}).start();
	}

	/**
	 * Packages the last pay call's fields with an all-empty role info, the shape that
	 * VivoSign.getSignature reads.
	 */
	public OrderBean getOrderBean() {
		return new OrderBean(cpOrderNumber, extInfo, notifyUrl, cpOrderAmount, productName, productDesc,
				getRoleInfoBean());
	}

	public RoleInfoBean getRoleInfoBean() {
		return new RoleInfoBean("", "", "", "", "", "", "");
	}

	/**
	 * Posts to the GL thread so the Lua call runs where the Lua engine runs. Releasing the
	 * function and setting mHandlerId to -1 makes later calls for the same payment do nothing. A
	 * null code is sent as "fail", and on a JSONException an empty string is sent.
	 */
	public void callbackLua( final String code) {
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (mHandlerId > 0) {
					String result = "";
					try {
						JSONObject object = new JSONObject();
						if (code != null) {
							object.put("status", code);
						} else {
							object.put("status", "fail");
						}
						result = object.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHandlerId, result);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mHandlerId);
					mHandlerId = -1;
				}
			}
		});
	}

	/**
	 * Maps the pay amount to a name through priceNameList; e.g. 10 hits the fifth case and returns
	 * 30 followed by the suffix, and any unlisted amount falls to the default name.
	 */
	private String getPayName(int priceId) {
		switch (priceId) {
			case 1:
				return priceNameList[0] + "万金币";
			case 2:
				return priceNameList[1] + "万金币";
			case 4:
				return priceNameList[2] + "万金币";
			case 6:
				return priceNameList[3] + "万金币";
			case 10:
				return priceNameList[4] + "万金币";
			case 15:
				return priceNameList[5] + "万金币";
			case 20:
				return priceNameList[6] + "万金币";
			case 30:
				return priceNameList[7] + "万金币";
			case 50:
				return priceNameList[8] + "万金币";
			case 80:
				return priceNameList[9] + "万金币";
			case 100:
				return priceNameList[10] + "万金币";
			case 200:
				return priceNameList[11] + "万金币";
			case 300:
				return priceNameList[12] + "万金币";
			case 500:
				return priceNameList[13] + "万金币";
			default:
				return "6万金币";
		}
	}

	/**
	 * Receives orders the SDK reports as paid but not completed, once checkHWSdkPayBD has
	 * registered it.
	 */
	private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
		@Override
		public void process(List<OrderResultInfo> orders) {
			DouzhiUtils.DebugLog("mMissOrderEventHandler");
			checkOrder(orders);
		}
	};

	/**
	 * Must be called with the activity before missed orders can arrive; it also sets the mActivity
	 * used by toasts and callbackLua.
	 */
	public void checkHWSdkPayBD(AppActivity activity) {

		mActivity = activity;
		DouzhiUtils.DebugLog("checkHWSdkPayBD");
		VivoUnionHelper.registerMissOrderEventHandler(mActivity, mMissOrderEventHandler);
	}

	/**
	 * Reports every listed transaction number as complete in one call without querying the orders;
	 * a null or empty list returns early.
	 */
	public void checkOrder(List<OrderResultInfo> mMissOrder) {
		DouzhiUtils.DebugLog("checkOrder");
		if (mMissOrder == null || mMissOrder.isEmpty()) {
			return;
		}
		List<String> orderNumberList = new ArrayList<>();
		for (int i = 0; i < mMissOrder.size(); i++) {
			DouzhiUtils.DebugLog("checkOrder isSucc");
			orderNumberList.add(mMissOrder.get(i).getTransNo());
		}
		VivoUnionHelper.reportOrderComplete(orderNumberList);
	}

	private void sendProp(OrderResultInfo info) {
		VivoUnionHelper.reportOrderComplete(info.getTransNo(), true);
	}
}
