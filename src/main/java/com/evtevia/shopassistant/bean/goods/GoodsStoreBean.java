/*
 * No own members; parse turns a nonzero error into an exception.
 */
package com.evtevia.shopassistant.bean.goods;

import com.easy.module.net.BaseResponse;

public class GoodsStoreBean extends BaseResponse {
}
