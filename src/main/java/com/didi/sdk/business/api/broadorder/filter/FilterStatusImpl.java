/*
 * Mutable FilterStatus implementation whose public fields back the getters and setters. Each
 * setter returns this, so calls can be chained. Because the constructor is private, create is the
 * only way to obtain an instance, and it runs reset immediately. New objects therefore start with
 * type TYPE_TWO rather than the TYPE_THREE field initializer. Mode, rank and level start as null
 * and stage starts as 0.
 */
package com.didi.sdk.business.api.broadorder.filter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FilterStatusImpl implements FilterStatus {

    /**
     * Overwritten by reset() in create(), so a created instance reports type 2, not 3.
     */
    public Integer type = TYPE_THREE;
    public Integer mode = null;
    public Integer rank = null;
    public Integer level = null;
    /**
     * A primitive field, so getStage never returns null, unlike the other getters; it is boxed on
     * return.
     */
    public int stage = 0;

    public static FilterStatus create() {
        return new FilterStatusImpl().reset();
    }

    /**
     * Resets the given object in place and returns what its reset returns; a null argument throws
     * NullPointerException.
     */
    public static FilterStatus resetOf(FilterStatus status) {
        return status.reset();
    }

    private FilterStatusImpl() {
    }

    @Override
    public Integer getType() {
        return type;
    }

    @Override
    public FilterStatus setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public Integer getMode() {
        return mode;
    }

    @Override
    public FilterStatus setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public Integer getRank() {
        return rank;
    }

    @Override
    public FilterStatus setRank(int rank) {
        this.rank = rank;
        return this;
    }

    @Override
    public Integer getLevel() {
        return level;
    }

    @Override
    public FilterStatus setLevel(int level) {
        this.level = level;
        return this;
    }

    @Override
    public Integer getStage() {
        return stage;
    }

    @Override
    public FilterStatus setStage(int stage) {
        this.stage = stage;
        return this;
    }

    @Override
    public FilterStatus reset() {
        // Restores the same state create() produces: type 2, null mode, rank and level, and stage
        // 0.
        this.type = TYPE_TWO;
        this.mode = null;
        this.rank = null;
        this.level = null;
        this.stage = FilterCodes.NONE;
        return this;
    }

    /**
     * Codes usable as the stage of a filter status
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterCodes {
        /**
         * The value reset() assigns to stage. Source retention discards the annotation itself at
         * compile time, while these constants are inlined as plain ints.
         */
        int NONE = 0;

        int CODE_ONE = 1;

        int CODE_TWO = 2;

        int CODE_THREE = 3;

        int CODE_FOUR = 4;

        int CODE_FIVE = 5;

        int CODE_SIX = 6;

        int CODE_SEVEN = 7;

        int CODE_EIGHT = 8;

        int CODE_NINE = 9;
    }

}
