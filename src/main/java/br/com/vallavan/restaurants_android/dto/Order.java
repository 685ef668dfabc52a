/*
 * Order returned by checkout and listing; the tests expect total = subtotal + freight − discount.
 */
package br.com.vallavan.restaurants_android.dto;

public class Order {
    public long id;
    public String state;
    public double subtotal;
    public double freight;
    public double discount;
    public double total;
}
