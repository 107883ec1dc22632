/*
 * Contract for a mutable status record with five properties, fluent setters that return the
 * record, and a reset. The TYPE, MODE and CODE constants are shared int values for those fields.
 */
package com.didi.sdk.business.api.broadorder.filter;

public interface FilterStatus {

    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
    int TYPE_FOUR = 4;
    int TYPE_FIVE = 5;
    int TYPE_SIX = 6;

    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int MODE_ZERO = 0;

    int CODE_1001 = 1001;
    int CODE_1002 = 1002;
    int CODE_1003 = 1003;
    int CODE_1004 = 1004;

    /**
     * The getters return Integer, so implementations may report null for unset values.
     */
    Integer getType();

    FilterStatus setType(int type);

    Integer getMode();

    FilterStatus setMode(int mode);

    Integer getRank();

    FilterStatus setRank(int rank);

    Integer getLevel();

    FilterStatus setLevel(int level);

    Integer getStage();

    FilterStatus setStage(int stage);

    FilterStatus reset();
}
