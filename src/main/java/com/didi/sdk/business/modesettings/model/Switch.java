/*
 * SwitchView shows status 1 as on and writes 1 or 0 back when the row is toggled.
 */
package com.didi.sdk.business.modesettings.model;

/**
 * One switch row of the order filter.
 */
public class Switch {
    public String id;
    public String title;
    public int status;
}
