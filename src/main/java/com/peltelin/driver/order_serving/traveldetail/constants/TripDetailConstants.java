/*
 * Integer layout sizes gathered in an interface so implementers and callers can read them as
 * constants.
 */
package com.peltelin.driver.order_serving.traveldetail.constants;

public interface TripDetailConstants {

    int ROW_GAP = 6;

    int CARD_PADDING = 20;

    int ICON_SIZE = 9;

    int LINE_SPACING = 21;

    int TEXT_SIZE = 10;

    int BUTTON_HEIGHT = 16;
}
