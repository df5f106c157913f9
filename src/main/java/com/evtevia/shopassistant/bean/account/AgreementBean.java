/*
 * Empty BaseResponse subclass, so a parsed reply keeps only inherited fields.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

public class AgreementBean extends BaseResponse {
}
