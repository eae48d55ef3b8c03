/*
 * Builds a vivo payment request whose signature is computed on the device from an OrderBean.
 * getSignature puts the order fields and the seven role fields into a map and signs them with
 * ThirdConfigs.APP_KEY through VivoSignUtils. createPayInfo calls it and copies the same values
 * into a VivoPayInfo, adding the signature and the caller's openId as the ext uid.
 */
package org.cocos2dx.thirdsdk;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;

import org.cocos2dx.platform.DouzhiUtils;

public class VivoSign {

	public static String getSignature(OrderBean orderBean) {
		// 加密参数
		HashMap<String, String> signParams = new HashMap<String, String>();
		signParams.put("appId", ThirdConfigs.APP_ID);
		signParams.put("cpOrderNumber", orderBean.getCpOrderNumber());
		signParams.put("extInfo", orderBean.getExtInfo());
		signParams.put("notifyUrl", orderBean.getNotifyUrl());
		signParams.put("orderAmount", orderBean.getOrderAmount());
		signParams.put("productDesc", orderBean.getProductDesc());
		signParams.put("productName", orderBean.getProductName());

		// Role fields are signed too, so they must equal what createPayInfo sets; with
		// VivoSdkPay.getRoleInfoBean they are all empty strings.
		signParams.put("balance", orderBean.getRoleInfoBean().getBalance());
		signParams.put("vip", orderBean.getRoleInfoBean().getVip());
		signParams.put("level", orderBean.getRoleInfoBean().getLevel());
		signParams.put("party", orderBean.getRoleInfoBean().getParty());
		signParams.put("roleId", orderBean.getRoleInfoBean().getRoleId());
		signParams.put("roleName", orderBean.getRoleInfoBean().getRoleName());
		signParams.put("serverName", orderBean.getRoleInfoBean().getServerName());
		return VivoSignUtils.getVivoSign(signParams, ThirdConfigs.APP_KEY);
	}

	/**
	 * Every builder value must equal the one passed to getSignature, since the signature covers
	 * them; openId is the only field set here that is not signed.
	 */
	public static VivoPayInfo createPayInfo(String openId, OrderBean orderBean) {
		String signStr  = getSignature(orderBean);
		DouzhiUtils.DebugLog("VivoPayInfo createPayInfo signature == " + signStr);
		return new VivoPayInfo.Builder().setAppId(ThirdConfigs.APP_ID)
				.setCpOrderNo(orderBean.getCpOrderNumber()).setExtInfo(orderBean.getExtInfo())
				.setNotifyUrl(orderBean.getNotifyUrl()).setOrderAmount(orderBean.getOrderAmount())
				.setProductDesc(orderBean.getProductDesc()).setProductName(orderBean.getProductName())
				.setBalance(orderBean.getRoleInfoBean().getBalance()).setVipLevel(orderBean.getRoleInfoBean().getVip())
				.setRoleLevel(orderBean.getRoleInfoBean().getLevel()).setParty(orderBean.getRoleInfoBean().getParty())
				.setRoleId(orderBean.getRoleInfoBean().getRoleId()).setRoleName(orderBean.getRoleInfoBean().getRoleName())
				.setServerName(orderBean.getRoleInfoBean().getServerName()).setVivoSignature(signStr).setExtUid(openId).build();
	}

}
