/*
 * Restaurant id and name, from lookups by id and the favorites list.
 */
package br.com.vallavan.restaurants_android.dto.restaurant;

public class Restaurant {
    public long id;
    public String name;
}
