/*
 * Id and name pair, as in the state and city lists.
 */
package br.com.vallavan.restaurants_android.dto;

public class SimpleObject {
    public long id;
    public String name;
}
