package com.selsalia.benben.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

/**
 * 接收微信的回调
 */
public class WXEntryActivity extends AbsWXCallbackActivity {

}
