/*
 * Lazily created singleton that checks and converts the caller's parameter map. The map passes
 * checkParams, then becomes through toThirdInfo the ThirdInfo carried to the pay screen.
 * toOrderParams turns that back into the ordered query for the "order" request.
 */
package com.lanvorio.sdk.wxapp.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvorio.sdk.wxapp.ThirdApi;
import com.lanvorio.sdk.wxapp.common.ThirdException;
import com.lanvorio.sdk.wxapp.common.ThirdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 参数检查与转换
 */
public class ParamUtils {
    private static ParamUtils instance;

    private ParamUtils() {
    }

    public static ParamUtils getInstance() {
        synchronized (ParamUtils.class) {
            if (instance == null)
                instance = new ParamUtils();
        }
        return instance;
    }

    /**
     * 检查必填参数：上下文、参数表、appId 与 channelId
     */
    public void checkParams(Context context, Map params) throws ThirdException {
        // Checks run in order, so a null context is reported even when the map is also null.
        if (context == null)
            throw new ThirdException("context为空");
        if (params == null)
            throw new ThirdException("参数为空");
        for (String key : new String[] { ThirdApi.APP_ID, ThirdApi.CHANNEL_ID }) {
            // An empty string counts as missing, just like null; a non-String value throws
            // ClassCastException instead of ThirdException.
            if (TextUtils.isEmpty((String) params.get(key)))
                throw new ThirdException("缺少参数：" + key);
        }
    }

    /**
     * 由调用方的参数生成支付信息
     */
    public ThirdInfo toThirdInfo(Map params, String payType) {
        // Every value is cast to String; an absent key leaves its field null, which getUrl later
        // skips.
        ThirdInfo info = new ThirdInfo();
        info.setAppId((String) params.get(ThirdApi.APP_ID));
        // The CHANNEL_ID value is stored as the partner id, and toOrderParams sends it back under
        // CHANNEL_ID.
        info.setPartnerId((String) params.get(ThirdApi.CHANNEL_ID));
        info.setPackageName((String) params.get(ThirdApi.PACKAGE_NAME));
        info.setPriciePointName((String) params.get(ThirdApi.PRICE_POINT_NAME));
        info.setPriciePointDec((String) params.get(ThirdApi.PRICE_POINT_DESC));
        info.setAppName((String) params.get(ThirdApi.APP_NAME));
        info.setMoney((String) params.get(ThirdApi.MONEY));
        info.setQd((String) params.get(ThirdApi.QD));
        info.setCpparam((String) params.get(ThirdApi.CP_PARAM));
        info.setSign((String) params.get(ThirdApi.SIGN));
        info.setTimes((String) params.get(ThirdApi.TIME));
        info.setPayType(payType);
        return info;
    }

    /**
     * 下单请求的参数
     */
    public Map<String, String> toOrderParams(ThirdInfo info) {
        // LinkedHashMap fixes the query order to the order of these puts, with the literal key
        // "payType" last.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put(ThirdApi.APP_ID, info.getAppId());
        params.put(ThirdApi.CHANNEL_ID, info.getPartnerId());
        params.put(ThirdApi.PACKAGE_NAME, info.getPackageName());
        params.put(ThirdApi.PRICE_POINT_NAME, info.getPriciePointName());
        params.put(ThirdApi.PRICE_POINT_DESC, info.getPriciePointDec());
        params.put(ThirdApi.APP_NAME, info.getAppName());
        params.put(ThirdApi.MONEY, info.getMoney());
        params.put(ThirdApi.QD, info.getQd());
        params.put(ThirdApi.CP_PARAM, info.getCpparam());
        params.put(ThirdApi.SIGN, info.getSign());
        params.put(ThirdApi.TIME, info.getTimes());
        params.put("payType", info.getPayType());
        return params;
    }
}
