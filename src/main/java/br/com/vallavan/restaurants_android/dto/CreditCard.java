/*
 * Card sent to and returned by the cards endpoints, keyed by id.
 */
package br.com.vallavan.restaurants_android.dto;

public class CreditCard {
    public long id;
    public String holderName;
    public String number;
    public String expiration;
}
