/*
 * Singleton entry point that sets up the card-access engines and then passes each request to the
 * inherited dispatch, logging the request next to its response. initEngine has to run before
 * process.
 */
package com.xiaomi.esimlib.controller

import android.content.Context
import android.os.Build
import com.xiaomi.esimlib.engine.apdu.ApduManager
import com.xiaomi.esimlib.engine.oma.OMAManager
import com.xiaomi.esimlib.engine.phonebook.MiPhoneBookService
import com.xiaomi.log.MiLogan

class ESimController : ESimControllerBase() {

    companion object {
        /**
         * Created on first access and shared afterwards, so every caller works with the same
         * controller and stored context.
         */
        val manager: ESimController by lazy {
            ESimController()
        }
    }

    override fun initEngine(context: Context) {
        // The application context is kept rather than the caller's own. The OMA engine is
        // initialised only on Android P or later, which matches the guard the dispatcher applies
        // before using it.
        this.context = context.applicationContext
        this.context?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                OMAManager.manager.init(it)
            }
            ApduManager.manager.init(it)
            MiPhoneBookService.manager.initPhoneBook(it)
        }
    }

    override fun process(request: ESimRequest): ESimResponse {
        val eSimResponse = processInternal(request)
        MiLogan.v("$TAG process: $request" + "\n eSimResponse: $eSimResponse")
        return eSimResponse
    }
}
