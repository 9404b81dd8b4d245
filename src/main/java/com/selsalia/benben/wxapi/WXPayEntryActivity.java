package com.selsalia.benben.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * 接收微信支付的回调
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
