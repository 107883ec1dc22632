/*
 * Process-wide holder of the current product category string, created lazily with double-checked
 * locking and starting at DEFAULT_CATEGORY. isCategoryChanged compares a candidate with the held
 * value and treats a null or empty candidate as the default.
 */
package com.sdk.poibase;

import android.text.TextUtils;

public class ProductCategory {

    /**
     * <p>默认产品线</p>
     */
    public static String DEFAULT_CATEGORY = "default";
    /**
     * <p>所有产品线</p>
     */
    public static String ALL_CATEGORY = "all";

    private static ProductCategory instance;

    /**
     * Public and assigned directly by callers; the class does no locking on it.
     */
    public String category = ProductCategory.DEFAULT_CATEGORY;

    private ProductCategory() {
    }

    public static ProductCategory getInstance() {
        if (instance == null) {
            synchronized (ProductCategory.class) {
                if (instance == null) {
                    instance = new ProductCategory();
                }
            }
        }
        return instance;
    }

    /**
     * 产品线值是否发生变化
     *
     * @param category 产品线
     */
    public boolean isCategoryChanged(String category) {
        // Example: if the held value is "default", an empty candidate gives false; if it is "all",
        // a null candidate gives true.
        if (TextUtils.isEmpty(category)) {
            return !DEFAULT_CATEGORY.equals(this.category);
        } else if (DEFAULT_CATEGORY.equals(category)) {
            return !category.equals(this.category);
        }
        return !category.equals(this.category);
    }

    @Override
    public String toString() {
        return "ConfirmedProductCategory{" +
                "category=" + category +
                '}';
    }

}
