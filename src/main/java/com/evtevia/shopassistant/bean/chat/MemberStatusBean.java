/*
 * No own members; parse turns a nonzero error into an exception.
 */
package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;

public class MemberStatusBean extends BaseResponse {
}
