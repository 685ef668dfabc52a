/*
 * Delivery price for one saved address, as the freight endpoint returns it.
 */
package br.com.vallavan.restaurants_android.dto;

public class Freight {
    public double price;
}
