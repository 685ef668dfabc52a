/*
 * User sent and returned by account and profile calls; sign-in replies carry the token, and
 * profile replies carry no password.
 */
package com.vallavan.accountmanager.model;

public class LoggedInUser {
    public long id;
    public String name;
    public String email;
    public String password;
    public String token;

    // Filled by a zipcode lookup.
    public String zipcode;
    public String street;
    public String neighborhood;
    public String city;
    public String state;
}
