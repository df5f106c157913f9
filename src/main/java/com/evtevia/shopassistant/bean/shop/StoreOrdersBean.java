/*
 * Empty BaseResponse subclass, so a parsed reply keeps only inherited fields.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

public class StoreOrdersBean extends BaseResponse {
}
