/*
 * Holds one static product name, empty until set; SensorHelper.init reads it once, so setProduct
 * must come first.
 */
package com.melderio.cyvonex.engine.sensor;

/**
 * The product name sent with every analytics event.
 */
public class SensorConfig {
    private static String sProduct = "";

    public static void setProduct(String product) {
        sProduct = product;
    }

    public static String getProduct() {
        return sProduct;
    }
}
