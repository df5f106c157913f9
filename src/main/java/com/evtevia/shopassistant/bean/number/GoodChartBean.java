/*
 * Adds nothing to BaseResponse; RxUtils.parse still checks its error code.
 */
package com.evtevia.shopassistant.bean.number;

import com.easy.module.net.BaseResponse;

public class GoodChartBean extends BaseResponse {
}
