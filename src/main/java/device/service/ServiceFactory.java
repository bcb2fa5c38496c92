/*
 * Maps each device interface to the class that implements it and hands out one cached instance per
 * interface. getInstance creates the shared factory on first use. getService looks in serviceCache
 * first and otherwise instantiates the bound class through its no-argument constructor.
 */
package device.service;

import java.util.HashMap;

import sunrise.callback.AuthorizationManager;
import sunrise.callback.BeepManager;
import sunrise.callback.BelveVel;
import sunrise.callback.BizServiceInvoker;
import sunrise.callback.BizServiceProvider;
import sunrise.callback.Credential;
import sunrise.callback.DataChannel;
import sunrise.callback.LedManager;
import sunrise.callback.PhotographApi;
import sunrise.callback.PsamApi;
import sunrise.callback.ReliableChannel;
import sunrise.callback.ScannerApi;
import sunrise.callback.SessionChannel;
import sunrise.callback.SonarApi;

@SuppressWarnings("unused")
public final class ServiceFactory {
    public static ServiceFactory instance;
    public final HashMap serviceCache = new HashMap();
    /**
     * The constructor fills in fourteen bindings; the keys are the interface Class objects that
     * callers pass to getService.
     */
    public final HashMap bindingMap = new HashMap();
    public static final ServiceFactory getInstance() {
        if (instance == null) instance = new ServiceFactory();
        return instance;
    }
    public ServiceFactory() {
        bindingMap.put(BizServiceProvider.class, BizServiceProviderImpl.class);
        bindingMap.put(BeepManager.class, BeepManagerImpl.class);
        bindingMap.put(LedManager.class, LedManagerImpl.class);
        bindingMap.put(AuthorizationManager.class, AuthorizationManagerImpl.class);
        bindingMap.put(SonarApi.class, SonarManager.class);
        bindingMap.put(BizServiceInvoker.class, BizServiceInvokerImpl.class);
        bindingMap.put(BelveVel.class, BelveVelManager.class);
        bindingMap.put(PsamApi.class, PsamManager.class);
        bindingMap.put(Credential.class, MagneticCardReader.class);
        bindingMap.put(SessionChannel.class, PrintManagerImpl.class);
        bindingMap.put(ReliableChannel.class, PrintService.class);
        bindingMap.put(PhotographApi.class, PhotographManager.class);
        bindingMap.put(ScannerApi.class,ScannerManager.class);
        bindingMap.put(DataChannel.class, DataChannelImpl.class);
    }
    final public Object getService(Class interfaceClass) {
        Object val = serviceCache.get(interfaceClass);
        if (val == null) {
            Class implClass = (Class) bindingMap.get(interfaceClass);
            try {
                // For the managers shown, the constructor itself attempts the service binding, so
                // the first getService call for an interface is where that connection happens.
                val = implClass.newInstance();
                serviceCache.put(interfaceClass, val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return val;
    }
}
