/*
 * An immutable holder. All seven values are set once in the constructor and only read back through
 * getters; the role details travel as a RoleInfoBean.
 */
package org.cocos2dx.thirdsdk;

/**
 * One vivo order, as VivoSign signs it.
 */
public class OrderBean {
	private final String cpOrderNumber;
	private final String extInfo;
	private final String notifyUrl;
	/**
	 * The amount is kept as a string exactly as given; nothing here converts or checks it.
	 */
	private final String orderAmount;
	private final String productName;
	private final String productDesc;
	/**
	 * Holds the role object by reference: the bean shares it rather than copying it.
	 */
	private final RoleInfoBean roleInfoBean;

	public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
			String productName, String productDesc, RoleInfoBean roleInfoBean) {
		this.cpOrderNumber = cpOrderNumber;
		this.extInfo = extInfo;
		this.notifyUrl = notifyUrl;
		this.orderAmount = orderAmount;
		this.productName = productName;
		this.productDesc = productDesc;
		this.roleInfoBean = roleInfoBean;
	}

	public String getCpOrderNumber() {
		return cpOrderNumber;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public RoleInfoBean getRoleInfoBean() {
		return roleInfoBean;
	}
}
