/*
 * Product fetched by id or listed inside a dish, with its unit price.
 */
package br.com.vallavan.restaurants_android.dto;

public class Product {
    public long id;
    public String name;
    public String description;
    public double price;
}
