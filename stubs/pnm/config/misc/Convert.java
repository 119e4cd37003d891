/*
 * Stand-in for the host application's configuration engine: conversion between the value a user sees
 * and the value the device holds.
 */
package pnm.config.misc;

import java.math.BigDecimal;
import java.math.RoundingMode;

import pnm.config.core.AttributeType;

public class Convert {

    /** UI text to the device's value, scaled up by the type's power of ten: "851.01250" MHz to "851012500" Hz. */
    public static String uiValToDBVal(String fieldType, String uiText) {
        AttributeType type = AttributeType.getByKeys(fieldType);
        return new BigDecimal(uiText.trim()).movePointRight(type.getScale()).toBigIntegerExact().toString();
    }

    /** The device's value to UI text with the type's decimals: 806012500 Hz to "806.01250" MHz. */
    public static String dbValToUIVal(String fieldType, int dbValue) {
        AttributeType type = AttributeType.getByKeys(fieldType);
        return BigDecimal.valueOf(dbValue, type.getScale())
            .setScale(type.getDecimals(), RoundingMode.HALF_UP).toPlainString();
    }
}
