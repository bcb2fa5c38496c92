/*
 * Binds with a Context and a StateListener; the session, credential and service-info calls may
 * throw ServiceException.
 */
package sunrise.callback;

import android.content.Context;

import com.renletro.exception.ServiceException;

public interface ServiceClient {
    void bind(Context context, StateListener stateListener);

    SessionChannel openSession() throws ServiceException;

    Credential getCredential() throws ServiceException;

    String getServiceInfo() throws ServiceException;
}
