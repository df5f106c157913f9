/*
 * Declares no fields; Gson fills only the BaseResponse fields it inherits.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

public class AccountInfoBean extends BaseResponse {
}
