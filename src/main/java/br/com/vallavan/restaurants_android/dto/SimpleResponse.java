/*
 * Reply carrying only a message, as from favorite, cancel and partner calls.
 */
package br.com.vallavan.restaurants_android.dto;

public class SimpleResponse {
    public String message;
}
