/*
 * Gson-mapped address for the addresses endpoints, placed in a city by cityId.
 */
package br.com.vallavan.restaurants_android.dto;

public class Address {
    public long id;
    public String zipcode;
    public String street;
    public String number;
    public long cityId;
}
