/*
 * No own members; parse turns a nonzero error into an exception.
 */
package com.evtevia.shopassistant.bean.order;

import com.easy.module.net.BaseResponse;

public class OrderSendInfoBean extends BaseResponse {
}
