/*
 * Checked exception that ParamUtils.checkParams throws when required input is missing.
 */
package com.lanvorio.sdk.wxapp.common;

/**
 * 参数错误
 */
public class ThirdException extends Exception {
    public ThirdException(String message) {
        super(message);
    }
}
