/*
 * Declares a call sending a diagnosis string named data to v1/app/net, answered by a MiFiResponse
 * with a Void value.
 */
package com.xiaomi.jr.http.netopt;

import Ha.c_2;

import Ja.e_2;
import Ja.o_2;

import com.xiaomi.jr.http.model.MiFiResponse;

public interface DiagnosisApi {
    @e_2
    @o_2("v1/app/net")
    c_2<MiFiResponse<Void>> reportNetworkDiagnosis(
            @Ja.c_2("data") String data);
}
