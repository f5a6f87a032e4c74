/*
 * Holds the shared result codes reported through callbacks, plus the word statuses of a payment
 * query. The codes group by prefix: 100x generic, 101x for the WX types, 102x for ALI and 103x for
 * ECO. AliPayManager reports "1002", "1003", "1004", "1005", "1007" and "1025" from this set.
 */
package com.lanvorio.sdk.wxapp.common.constants;

public class ThirdResult {

	/**
	 * Marks a finished flow and sits outside the 10xx error range.
	 */
	public static final String FLAG_FINISH = "0000";
	/** 接收易联支付返回的结果标识 */
	public static final String FLAG_PAYECO_RESULT = "1031";
	/** 支付取消 */
	public static final String TYPE_PAY_CANCEL = "1001";
	/**没有获取到sign*/
	public static final String TYPE_PAY_NO_SIGN = "1002";
	/**sign检验失败*/
	public static final String TYPE_PAY_SIGN_ERROR = "1003";
	public static final String TYPE_NO_ALI = "1021";
	/**获取过程中支付异常*/
	public static final String TYPE_PAY_EXCEPTION = "1005";
	/** 没有获取到支付宝支付信息*/
	public static final String TYPE_ALI_NO="1022";
	/**获取过程中支付宝支付异常*/
	public static final String TYPE_ALI_EXCEPTION="1025";
	/**获取过程中易联支付异常*/
	public static final String TYPE_ECO_EXCEPTION="1035";
	/**异常参数*/
	public static final String PAY_EXCEPTION_PARAM="1004";

	/**
	 * Word-valued statuses rather than numeric codes, compared as exact strings.
	 */
	public static final String PAY_SUCC ="success";
	public static final String PAY_FAIL = "failure";
	public static final String PAY_NO = "nopay";
	public static final String PAY_CLOSED = "payclosed";

	/**  没有微信*/
	public static final String TYPE_NO_WX = "1011";
	/**  微信未付款*/
	public static final String TYPE_WX_NO = "1012";
	/**  微信支付错误*/
	public static final String TYPE_WX_ERR = "1013";
	/**  微信支付已取消*/
	public static final String TYPE_WX_CLOSE = "1014";
	/**  检查微信支付异常*/
	public static final String TYPE_WX_EXCEPTION = "1015";

	/***获取Url链接错误*/
	public static final String TYPE_PAY_URL_EXCEPTION="1007";

	/***没有Application信息*/
	public static final String TYPE_PAY_NULL="1000";

	/***未使用易联支付*/
	public static final String TYPE_ECO_NO = "1032";
	public static final String TYPE_ECO_ERR = "1033";
	/***易联支付付款返回信息为空*/
	public static final String TYPE_ECO_RETURN_DATA_ERR = "1034";
	public static final String TYPE_ALI_ERR = "1023";
	/***没有易联支付*/
	public static final String TYPE_ECO_PLUGIN_EXCEPTION = "1036";

}
