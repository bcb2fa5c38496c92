/*
 * Declares one call that sends an id and a status value under the field name userAgreementStatus,
 * and returns a c_2 of MiFiResponse<String>.
 */
package com.xiaomi.jr.permission.api;

import Ha.c_2;

import Ja.e_2;
import Ja.o_2;
import Ja.x_2;

import com.xiaomi.jr.http.model.MiFiResponse;

public interface PermissionApi {

    /**
     * 用于提交协议的签署状态
     */
    @e_2
    @o_2
    c_2<MiFiResponse<String>> postUserPermissionState(
            @x_2 String id,
            @Ja.c_2("userAgreementStatus") String type
    );
}
