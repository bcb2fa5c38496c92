// Stand-in for the POS terminal ROM's system-service registry: puts the stand-ins of
// "com.pos.service.{card,accessory,emvcore,security,printer,servicemanager}" where the hidden
// android.os.ServiceManager.getService finds them. On a device ServiceManager.addService does
// that; under Robolectric, whose ServiceManager drops added services, they go into its shadow's
// binder table instead.
package com.pos.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public final class PosServices {
    public static PosCardServiceStandIn card;
    public static AccessoryServiceStandIn accessory;
    public static EmvCoreServiceStandIn emvcore;
    public static SecurityServiceStandIn security;
    public static PrinterServiceStandIn printer;
    public static ServiceManagerStandIn servicemanager;

    private PosServices() {
    }

    /** Starts a fresh set of the six services and registers them under their names. */
    public static void install() {
        card = new PosCardServiceStandIn();
        accessory = new AccessoryServiceStandIn();
        emvcore = new EmvCoreServiceStandIn();
        security = new SecurityServiceStandIn();
        printer = new PrinterServiceStandIn();
        servicemanager = new ServiceManagerStandIn();
        register("com.pos.service.card", new Remote(card));
        register("com.pos.service.accessory", new Remote(accessory));
        register("com.pos.service.emvcore", new Remote(emvcore));
        register("com.pos.service.security", security);
        register("com.pos.service.printer", new Remote(printer));
        register("com.pos.service.servicemanager", new Remote(servicemanager));
    }

    public static void register(String name, IBinder binder) {
        ServiceManager.addService(name, binder);
        if (ServiceManager.getService(name) == binder) {
            return;
        }
        try {
            Class<?> shadow = Class.forName("org.robolectric.shadows.ShadowServiceManager");
            Class<?> serviceClass = Class.forName("org.robolectric.shadows.ShadowServiceManager$BinderService");
            Class<?> typeClass = Class.forName("org.robolectric.shadows.ShadowServiceManager$BinderType");
            Constructor<?> make = serviceClass.getDeclaredConstructor(Class.class, String.class, typeClass, Object.class);
            make.setAccessible(true);
            Object entry = make.newInstance(IInterface.class, name, typeClass.getEnumConstants()[0], null);
            Field cached = serviceClass.getDeclaredField("cachedBinder");
            cached.setAccessible(true);
            cached.set(entry, binder);
            Field table = shadow.getDeclaredField("binderServices");
            table.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Object> services = (Map<String, Object>) table.get(null);
            services.put(name, entry);
            Method available = shadow.getMethod("setServiceAvailability", String.class, boolean.class);
            available.invoke(null, name, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot register " + name, e);
        }
    }

    /**
     * The service as another process sees it: a binder with no local interface, so clients go
     * through their proxies and every call is parcelled to the service's onTransact.
     */
    public static final class Remote extends Binder {
        public final Binder service;

        public Remote(Binder service) {
            this.service = service;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return service.transact(code, data, reply, flags);
        }
    }
}
