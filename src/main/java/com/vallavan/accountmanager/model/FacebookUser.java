/*
 * Name and email posted to login/facebook, which finds or creates that user.
 */
package com.vallavan.accountmanager.model;

public class FacebookUser {
    public String name;
    public String email;
}
