/*
 * One entry of a restaurant's dish list: a name and its products.
 */
package br.com.vallavan.restaurants_android.dto;

import java.util.List;

public class Dish {
    public long id;
    public String name;
    public List<Product> products;
}
