// Stand-in for the Alipay payment SDK (not served; a real payment can't be made here): every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

  public PayTask(Activity activity) {
  }

  public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", "6001");
    result.put("memo", "未支付");
    return result;
  }
}
