/*
 * A process-wide singleton holds one PermissionDescriptionProvider: the app sets it, and other
 * code reads it through getInstance. getDescriptionProvider returns null until a provider is set.
 */
package com.didi.commoninterfacelib.permission;

/**
 * Holds the app's {@link PermissionDescriptionProvider} for the SDKs that explain permissions.
 */
public final class PermissionHelper {

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * Volatile, so a provider set on one thread is seen by readers on any other thread.
     */
    private volatile PermissionDescriptionProvider descriptionProvider;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void setDescriptionProvider(PermissionDescriptionProvider provider) {
        this.descriptionProvider = provider;
    }

    /**
     * The provider set, or null.
     */
    public PermissionDescriptionProvider getDescriptionProvider() {
        return descriptionProvider;
    }
}
