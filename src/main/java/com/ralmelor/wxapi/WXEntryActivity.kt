/*
 * Receives WeChat callbacks through the Umeng WXCallbackActivity base.
 */
package com.ralmelor.wxapi

import com.umeng.weixin.callback.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
