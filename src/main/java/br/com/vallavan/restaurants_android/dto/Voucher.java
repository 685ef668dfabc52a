/*
 * Coupon code and discount percent; 50 takes half the subtotal off.
 */
package br.com.vallavan.restaurants_android.dto;

public class Voucher {
    public String code;
    public double percent;
}
